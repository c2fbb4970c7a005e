package app.binding

/*
 * Names the permission dialogs give the bindings of their layouts; each is the binding class the
 * mapper builds for that layout.
 */

/** dialog_permission_fingerprint_add */
typealias DialogPermissionFingerprintAddBinding = BaseFingerprintSettingsBinding

/** dialog_permission_battery */
typealias DialogPermissionBatteryBinding = GoSetBindingBase

/** dialog_permission_device_admin */
typealias DialogPermissionDeviceAdminBinding = ItemLabelBindingBase
