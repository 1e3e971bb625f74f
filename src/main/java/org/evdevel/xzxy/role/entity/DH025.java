package org.evdevel.xzxy.role.entity;

/**
 * 雨师屏翳
 *
 */
public class DH025 extends DRole03{

}
