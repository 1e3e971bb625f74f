package org.evdevel.xzxy.role.entity;

/**
 * 天音琴师
 *
 */
public class DH002 extends DRole02 {
}
