// Stand-in for the page banner library, which no registry serves: a small in-process replacement written from this app's callers.
package com.bigkoo.convenientbanner.holder;

/** Makes a fresh holder for each page the banner builds. */
public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
