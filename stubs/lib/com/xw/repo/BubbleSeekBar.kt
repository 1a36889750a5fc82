// Stand-in for BubbleSeekBar (com.xw.repo:bubbleseekbar is not served here): a seek bar over
// [bsb_min, bsb_max] with bsb_section_count sections, whose thumb snaps to the section marks and
// whose section texts show under the track. No floating bubble is drawn. Only the members the
// settings and firmware screens call.
package com.xw.repo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import nl.telnetro.thetford.R

class BubbleSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    interface OnProgressChangedListener {
        fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean)
    }

    open class OnProgressChangedListenerAdapter : OnProgressChangedListener {
        override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {}
    }

    fun interface CustomSectionTextArray {
        fun onCustomize(sectionCount: Int, array: SparseArray<String>): SparseArray<String>
    }

    var onProgressChangedListener: OnProgressChangedListener? = null

    private val min: Float
    private val max: Float
    private val sectionCount: Int
    private var progress: Float
    private var sectionTexts = SparseArray<String>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density get() = resources.displayMetrics.density

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar)
        min = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0f)
        max = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100f).coerceAtLeast(min + 1f)
        sectionCount = a.getInt(R.styleable.BubbleSeekBar_bsb_section_count, 10).coerceAtLeast(1)
        a.recycle()
        progress = min
        isClickable = true
    }

    fun getProgress(): Int = Math.round(progress)

    /** Moves the thumb; the listener hears of it with fromUser false. */
    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(min, max)
        onProgressChangedListener?.onProgressChanged(this, getProgress(), this.progress, false)
        invalidate()
    }

    /** The texts under the section marks, keyed by section index; the callback fills them. */
    fun setCustomSectionTextArray(customSectionTextArray: CustomSectionTextArray) {
        sectionTexts = customSectionTextArray.onCustomize(sectionCount, SparseArray())
        requestLayout()
        invalidate()
    }

    /** The track is drawn inside the view, with no bubble over the container, so a redraw is enough. */
    fun correctOffsetWhenContainerOnScrolling() {
        invalidate()
    }

    private val trackStart get() = paddingLeft + 12 * density
    private val trackEnd get() = width - paddingRight - 12 * density
    private fun xOf(value: Float) = trackStart + (value - min) / (max - min) * (trackEnd - trackStart)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (48 * density).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = paddingTop + 12 * density
        paint.strokeWidth = 3 * density
        paint.color = Color.LTGRAY
        canvas.drawLine(trackStart, y, trackEnd, y, paint)
        paint.color = Color.rgb(13, 71, 161)
        canvas.drawLine(trackStart, y, xOf(progress), y, paint)
        paint.textSize = 12 * density
        paint.textAlign = Paint.Align.CENTER
        for (section in 0..sectionCount) {
            val value = min + (max - min) * section / sectionCount
            paint.color = if (value <= progress) Color.rgb(13, 71, 161) else Color.LTGRAY
            canvas.drawCircle(xOf(value), y, 4 * density, paint)
            sectionTexts.get(section)?.let {
                paint.color = Color.DKGRAY
                canvas.drawText(it, xOf(value), y + 28 * density, paint)
            }
        }
        paint.color = Color.rgb(13, 71, 161)
        canvas.drawCircle(xOf(progress), y, 9 * density, paint)
    }

    /** Dragging moves the thumb; on release it snaps to the nearest section mark. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val value = min + ((event.x - trackStart) / (trackEnd - trackStart)).coerceIn(0f, 1f) * (max - min)
        when (event.actionMasked) {
            // No listener call while dragging here; the library reports each move with fromUser
            // true.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                progress = value
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                val step = (max - min) / sectionCount
                // Snaps on every release here; the library snaps only when its section-mark
                // options are set.
                progress = min + Math.round((value - min) / step) * step
                onProgressChangedListener?.onProgressChanged(this, getProgress(), progress, true)
                invalidate()
                performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
