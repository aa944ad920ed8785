/*
 * Empty analytics type that the logEvent extension acts on.
 */
package dev.gitlive.firebase.analytics

class FirebaseAnalytics
