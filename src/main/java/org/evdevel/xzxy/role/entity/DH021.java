package org.evdevel.xzxy.role.entity;

/**
 * 涂山女娇
 *
 */
public class DH021 extends DRole02 {

}
