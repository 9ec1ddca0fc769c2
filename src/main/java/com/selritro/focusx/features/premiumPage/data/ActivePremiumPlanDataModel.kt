/*
 * Holds the details of an active subscription purchase in nullable fields and lets Android pass it
 * between components as a Parcel. writeToParcel writes the nine fields in declaration order, and
 * CREATOR reads them back in that same order through the constructor. Both sides must change
 * together whenever a field is added, removed or reordered.
 */
package com.selritro.focusx.features.premiumPage.data

import android.os.Parcel
import android.os.Parcelable

data class ActivePremiumPlanDataModel (
    val orderId : String?= null,
    val productId : String?= null,
    val packageType: String? = null,
    val price : String?= null,
    val price_amount_micros : Long?= null,
    val price_currency_code : String?=null,
    val subscriptionPeriod : String?=null,
    val freeTrialPeriod : String?=null,
    val token : String?= null
) : Parcelable{

    /**
     * Strings are written as they are, since Parcel.writeString accepts null; only the Long needs
     * its own null encoding.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(productId)
        parcel.writeString(packageType)
        parcel.writeString(price)
        // A presence flag precedes the optional micros value
        if (price_amount_micros == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(price_amount_micros)
        }
        parcel.writeString(price_currency_code)
        parcel.writeString(subscriptionPeriod)
        parcel.writeString(freeTrialPeriod)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivePremiumPlanDataModel> {
            override fun createFromParcel(parcel: Parcel): ActivePremiumPlanDataModel {
                // Arguments are positional, so each read must match the write order. A flag of 0
                // gives null without reading a long, and any other flag reads the long that
                // follows.
                return ActivePremiumPlanDataModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ActivePremiumPlanDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
