/*
 * Keeps the image at the aspect ratio ratio_width:ratio_height. It measures one side normally and
 * derives the other from that ratio. The attributes are read once in the constructors that take an
 * AttributeSet. fixedMeasurement picks which side stays as measured.
 */
package bg.belrozo.android.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import bg.belrozo.android.R

class AspectRatioImageView : AppCompatImageView {
    private var ratioWidth = 0f
    private var ratioHeight = 0f
    /**
     * 0 keeps the measured width and 1 keeps the measured height; the attribute default of -1
     * makes onMeasure throw.
     */
    private var fixedMeasurement: Int = 0

    companion object {
        const val MEASUREMENT_WIDTH = 0
        const val MEASUREMENT_HEIGHT = 1
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupAspectRatioProperties(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setupAspectRatioProperties(context, attrs, defStyle)
    }

    private fun setupAspectRatioProperties(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AspectRatioImageView,
            defStyleAttr,
            0
        )
            .apply {
                // A missing ratio attribute defaults to 1, so with both missing the view is
                // square.
                ratioWidth = getFloat(R.styleable.AspectRatioImageView_ratio_width, 1f)
                ratioHeight = getFloat(R.styleable.AspectRatioImageView_ratio_height, 1f)
                fixedMeasurement = getInt(R.styleable.AspectRatioImageView_fixedMeasurement, -1)
                recycle()
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // For example, a 16:9 ratio with a fixed width of 320 gives 1.777…, and the height becomes
        // 320 / 1.777 = 180; results are truncated by toInt.
        val widthHeightRatio = ratioWidth / ratioHeight
        when (fixedMeasurement) {
            MEASUREMENT_WIDTH -> {
                val computedWidth = measuredWidth
                setMeasuredDimension(computedWidth, (computedWidth / widthHeightRatio).toInt())
            }

            MEASUREMENT_HEIGHT -> {
                val computedHeight = measuredHeight
                setMeasuredDimension((computedHeight * widthHeightRatio).toInt(), computedHeight)
            }

            else -> throw RuntimeException("Property app:fixedMeasurement is mandatory! Use either width(0) or height(1)")
        }
    }
}
