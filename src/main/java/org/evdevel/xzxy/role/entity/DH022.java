package org.evdevel.xzxy.role.entity;

/**
 * 禺疆
 *
 */
public class DH022 extends DRole01{

}
