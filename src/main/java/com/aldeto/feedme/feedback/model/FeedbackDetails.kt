package com.aldeto.feedme.feedback.model

/**
 * The device and app that an answer comes from; sent as the request's "user".
 */
data class FeedbackDetails(
    val deviceName: String,
    val deviceVersion: String,
    val osVersion: String,
    val locale: String,
    val timezone: String,
    val country: String,
    val carrier: String,
    val push_token: String,
    val appVersion: String
)
