/*
 * Feedback request holding package name, question, message and user details.
 */
package com.aldeto.feedme.feedback.model

class FeedbackRequest(private val app_package_name: String, private val feedback_question: String,
                               private val message: String, private var user: FeedbackDetails)
