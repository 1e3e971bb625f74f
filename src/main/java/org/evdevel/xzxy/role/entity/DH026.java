package org.evdevel.xzxy.role.entity;

/**
 * 蚩尤
 *
 */
public class DH026 extends DRole01 {

}
