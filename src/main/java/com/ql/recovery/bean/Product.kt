/*
 * Describes a purchasable product whose JSON keys map through Gson field names, and makes it
 * Parcelable. writeToParcel writes all thirteen fields in declaration order, and
 * Creator.createFromParcel reads them back in that same order, so both lists must change together.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// 商品信息
data class Product(
    val id: Int,
    val code : String,//产品码
    @SerializedName("first_buy_discount")
    val firstBuyDiscount: Float,//首次购买折扣
    val name: String,//名称
    var price : String, //价格
    @SerializedName("origin_price")
    var originPrice: String, //原价格
    @SerializedName("period_type")
    val periodType: Int, //时间类型
    @SerializedName("type")
    val type: Int, //类型
    var quantity: Int,//数量
    @SerializedName("can_try")
    var canTry: Boolean,
    @SerializedName("try_price")
    var tryPrice: String, //试用价格
    @SerializedName("try_days")
    var tryDays: Int, //试用天数
    @SerializedName("is_hot")
    var isHot: Boolean //是否热销
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Creator()
    }

    class Creator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // Reads values in exactly the order writeToParcel wrote them, and each !! throws if
            // readString returns null.
            return Product(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            // Returns a null-filled array of the requested size.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(code)
        parcel.writeFloat(firstBuyDiscount)
        parcel.writeString(name)
        parcel.writeString(price)
        parcel.writeString(originPrice)
        parcel.writeInt(periodType)
        parcel.writeInt(type)
        parcel.writeInt(quantity)
        // Booleans are written as 1 or 0, and createFromParcel turns any nonzero int back into
        // true.
        parcel.writeInt(if (canTry) 1 else 0)
        parcel.writeString(tryPrice)
        parcel.writeInt(tryDays)
        parcel.writeInt(if (isHot) 1 else 0)
    }
}
