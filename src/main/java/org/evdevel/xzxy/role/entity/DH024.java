package org.evdevel.xzxy.role.entity;

/**
 * 风伯飞廉
 *
 */
public class DH024 extends DRole02{

}
