// Stand-in for the UC Union ads SDK, which no registry serves: an ad, as its listener sees it.
package com.ucweb.union.ads;

public interface UnionAd {
}
