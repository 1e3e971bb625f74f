/*
 * Holds a public static table of six ints that any code may read or overwrite, since the array is
 * neither final nor copied.
 */
package org.evdevel.xzxy.effects.entity;

public class Data {

    public static int[] anger = { 40, 10, 60, 20, 50, 15 };
}
