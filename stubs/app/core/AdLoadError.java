package app.core;

// Stand-in for an ad SDK's load error. Nothing is fetched, so none is ever made; only its type
// is named by the load callbacks.
public class AdLoadError {
}
