/*
 * Holds the display strings for one purchasable plan, plus its sku, and makes the plan Parcelable.
 * Because the companion object is itself named CREATOR, Android can find it as the static CREATOR
 * field. It rebuilds the model by reading eight strings in the order writeToParcel writes them.
 */
package com.selritro.focusx.features.premiumPage.data

import android.os.Parcel
import android.os.Parcelable

data class PremiumPlanDataModel(
    val planBestValueTag : String?= null,
    val planDisplayDurationTag1 : String?=null,
    val planDisplayDurationTag2 : String?=null,
    val perMonthPriceTag : String?=null,
    val planPriceTag : String?= null,
    val discountPercentageTag : String?=null,
    val planBilledTag : String?=null,
    var sku : String? = null
): Parcelable {

    /**
     * Each field is written as a nullable string, so null tags come back as null. sku is a var, so
     * the value written is whatever it holds at the time of the call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planBestValueTag)
        parcel.writeString(planDisplayDurationTag1)
        parcel.writeString(planDisplayDurationTag2)
        parcel.writeString(perMonthPriceTag)
        parcel.writeString(planPriceTag)
        parcel.writeString(discountPercentageTag)
        parcel.writeString(planBilledTag)
        parcel.writeString(sku)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PremiumPlanDataModel> {
        override fun createFromParcel(parcel: Parcel): PremiumPlanDataModel {
            return PremiumPlanDataModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PremiumPlanDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
