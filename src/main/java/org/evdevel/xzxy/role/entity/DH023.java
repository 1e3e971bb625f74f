package org.evdevel.xzxy.role.entity;

/**
 * 赤水献
 *
 */
public class DH023 extends DRole03{

}
