// Stand-in for Firebase components (com.google.firebase:firebase-components), which Maven Central
// does not serve: only the members the app calls.
package com.google.firebase.components;

/** A component a library registers with Firebase: the app only lists them, so the stand-in has no members. */
public final class Component<T> {
    private Component() {
    }
}
