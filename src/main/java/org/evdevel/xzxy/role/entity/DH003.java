package org.evdevel.xzxy.role.entity;

/**
 * 鬼方刺客
 *
 */
public class DH003 extends DRole03 {

}
