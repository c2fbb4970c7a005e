/*
 * EventBus event whose posting makes registered AdxAdapter instances repeat their last load.
 */
package adx.ads

data class AdxReqEvent (val msg : String ="req")
