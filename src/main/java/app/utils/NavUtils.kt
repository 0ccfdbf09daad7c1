package app.utils

/** The permission checks and requests (EasyPermissions) under the name MainActivity uses. */
typealias NavUtils = pub.devrel.easypermissions.EasyPermissions
