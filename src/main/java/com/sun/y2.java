/*
 * Keeps a ta.a target, fixed at construction and returned by a(); the name goes to xa.
 */
package com.sun;

public abstract class y2 extends xa {

    public final ta.a a_3;

    public y2(String name, ta.a target) {
        super(name);
        this.a_3 = target;
    }

    public ta.a a() {
        return a_3;
    }

}
