// Stand-in for the UC Union ads SDK, which no registry serves: a request that asks for nothing.
package com.ucweb.union.ads;

public class AdRequest {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder pub(String pubId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
