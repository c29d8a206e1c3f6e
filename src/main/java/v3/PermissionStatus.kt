/*
 * The permissions card's status is the app's permission status.
 */
package v3

typealias PermissionStatus = app.permissions.PermissionStatus
