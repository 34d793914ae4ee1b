// Stand-in for the AndroidAutoSize library, written from this app's calls.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    float getSizeInDp();

    boolean isBaseOnWidth();
}
