package dev.gitlive.firebase.analytics

/**
 * Receiver of the logEvent block; like FirebaseAnalytics it holds no state.
 */
class AnalyticsParamsBuilder
