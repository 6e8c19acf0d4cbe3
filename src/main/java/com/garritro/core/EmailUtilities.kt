/*
 * Builds a mailto URI from an address, subject and body, then opens a system chooser so the user
 * picks which app sends the message.
 */
package com.garritro.core

import android.content.Context
import android.content.Intent
import android.net.Uri

object EmailUtilities {
    const val GARRITRO_EMAIL_ADDRESS = "contact@developer.example"

    @JvmOverloads
    fun sendEmail(
        context: Context,
        emailAddress: String?,
        subject: String?,
        body: String?,
        emailAppChooserTitle: String? = "Send mail..."
    ) {
        // Uri.encode escapes each part, so spaces, '&' or '?' in the subject or body cannot break
        // the query string.
        val dataString = "mailto:".plus(Uri.encode(emailAddress)).plus(
            "?subject=".plus(
                Uri.encode(
                    subject
                )
            ).plus(
                "&body=".plus(
                    Uri.encode(
                        body
                    )
                )
            )
        )

        val uri: Uri = Uri.parse(dataString)

        // ACTION_SENDTO with mailto data limits the chooser to apps that handle that scheme.
        val intent = Intent(Intent.ACTION_SENDTO)

        intent.data = uri

        context.startActivity(Intent.createChooser(intent, emailAppChooserTitle))
    }

}
