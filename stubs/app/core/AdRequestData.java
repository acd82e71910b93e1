// Stand-in for an ad SDK's ad request; it carries nothing since nothing is fetched.
package app.core;

public class AdRequestData {

    public AdRequestData(Builder builder) {
    }

    public static class Builder {
    }
}
