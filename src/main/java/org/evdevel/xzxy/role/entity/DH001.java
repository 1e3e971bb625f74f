package org.evdevel.xzxy.role.entity;

/**
 * 九黎武者
 *
 */
public class DH001 extends DRole01 {
}
