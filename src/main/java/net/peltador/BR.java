package net.peltador;

/**
 * The app's binding property ids, which Android's data-binding generator would write; the
 * hand-kept bindings use the whole-object id.
 */
public class BR {
    public static final int _all = 0;
}
