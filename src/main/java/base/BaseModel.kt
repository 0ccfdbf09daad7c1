package base

import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/** Columns shared by the entities with a generated id; dates are stored as text by Converters. */
open class BaseModel : Serializable {
    @PrimaryKey(autoGenerate = true)
    @SerializedName("id")
    var id: Long = 0

    @Expose
    @SerializedName("createDate")
    var createDate: Date = Date()

    @Expose
    @SerializedName("updateDate")
    var updateDate: Date = Date()
}
