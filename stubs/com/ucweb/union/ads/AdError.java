// Stand-in for the UC Union ads SDK, which no registry serves: an ad's error.
package com.ucweb.union.ads;

public class AdError {
}
