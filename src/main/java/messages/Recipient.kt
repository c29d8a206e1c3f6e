/*
 * Whom the open conversation is with: the number the home screen opens the conversation for.
 */
package messages

data class Recipient(val phoneNumber: String)
