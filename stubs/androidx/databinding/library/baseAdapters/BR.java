/*
 * Stand-in for androidx.databinding.library.baseAdapters.BR (databinding-adapters, not served): the
 * variable ids, the same as every module's BR.
 */
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;

    public static final int click = 1;

    public static final int vm = 2;
}
