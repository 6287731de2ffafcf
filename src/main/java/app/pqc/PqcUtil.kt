/*
 * Gathers unrelated static helpers around a float animation evaluator: bit packing, arithmetic on
 * 409-bit binary-polynomial values held in seven-long arrays, log tag registration, a flow
 * exception helper, PDF string extraction and ASCII case handling. For the polynomial arithmetic,
 * multiplyReduce runs karatsubaMultiply and then folds the 13-word product back with
 * reduceProduct. karatsubaMultiply splits both operands with reduceWords, multiplies limb pairs
 * with multiplyStep and repacks the limbs into 64-bit words. squareRepeated alternates squareWords
 * and reduceProduct instead. Every scratch array is allocated inside the call that uses it, so
 * these methods share no buffers between calls; the only shared mutable state is the nullable
 * instance field.
 */
package app.pqc

import android.animation.TypeEvaluator
import app.ads.AppInfoHelper
import app.ads.BitmapLoader
import app.ads.SdkKeyInit
import app.ads3.AdsManager
import app.bottomsheet.FileTypeSheet
import app.common.ThLogger
import app.core3.FeatureRouter
import app.core3.LogInitializer
import app.device.LoggerInitializer as LoggerInit
import app.document.MediaStoreObserver
import app.document.PreferenceStore
import app.document.ThumbnailCache
import app.extract.ImageGridAdapter
import app.extract.ImageListAdapter
import app.extract.PageGridAdapter
import app.files.AllFilesListFragment
import app.files.HomeFilesListFragment
import app.files.HomeTabFragment
import app.files.ToolsTabFragment
import app.files2.BitmapCache
import app.files2.FileUtils
import app.files2.RecycleBinUtils
import app.privilio.ExtractorHost
import app.list.OrganizePagesAdapter
import app.list2.ImageCandidateAdapter
import app.list2.PageOrganizeAdapter
import app.list2.PhotoPickerAdapter
import app.list2.PreviewPageAdapter
import app.list3.BaseAdsListAdapter
import app.list3.FileListAdapter
import app.list3.FileListAdapter3
import app.list3.FileTypeAdapter
import app.lang.LoggerHolder
import app.navigation.BookmarkFragment
import app.pagepreview.PdfPagesPreviewAdapter
import app.pagepreview.PptPagesPreviewAdapter
import app.preview.PageImageProcessor
import app.stamp.PdfTaskManager
import app.stamp.StampRepository
import app.util.AppConfig
import app.widget.MenuBuilder
import context.ContextCarrier
import dialog.DialogHost
import docreader.lib.compress.ui.activity.CompressPDFActivity
import docreader.lib.convert.ui.activity.AllImageActivity
import docreader.lib.convert.ui.activity.PDFEditPictureActivity
import docreader.lib.convert.ui.activity.PDFPreviewActivity
import docreader.lib.convert.ui.presenter.PDFPreviewPresenter
import docreader.lib.edit.ui.activity.HandDrawActivity
import docreader.lib.edit.ui.presenter.EditPDFPresenter
import docreader.lib.edit.ui.view.PaintView
import docreader.lib.edit.ui.view.RangeSeekBar
import docreader.lib.edit.ui.view.SignView
import docreader.lib.epub.ui.activity.ReadEpubActivity
import docreader.lib.extract.ui.activity.ExtractImageActivity
import docreader.lib.extract.ui.activity.ExtractPDFActivity
import docreader.lib.extract.ui.activity.ExtractPagesActivity
import docreader.lib.extract.ui.activity.ExtractSuccessActivity
import docreader.lib.lock.ui.activity.LockSetPasswordActivity
import docreader.lib.lock.ui.presenter.LockSetPassWordPresenter
import docreader.lib.main.ui.activity.MainActivity
import docreader.lib.main.ui.activity.RecycleBinActivity
import docreader.lib.main.ui.activity.SearchActivity
import docreader.lib.main.ui.activity.SelectActivity
import docreader.lib.main.ui.activity.SettingsActivity
import docreader.lib.main.ui.presenter.MainPresenter
import docreader.lib.main.ui.presenter.RecycleBinPresenter
import docreader.lib.main.ui.presenter.SelectPresenter
import docreader.lib.main.ui.view.XEditText
import docreader.lib.merge.ui.activity.MergeMainActivity
import docreader.lib.merge.ui.activity.MergeSortActivity
import docreader.lib.metadata.ui.activity.EditMetaDataActivity
import docreader.lib.metadata.ui.activity.MetaDataChooseActivity
import docreader.lib.reader.office.common.picture.PictureConverterMgr
import docreader.lib.reader.office.common.picture.PictureKit
import docreader.lib.reader.office.common.picture.PictureManage
import docreader.lib.reader.office.common.shape.AChart
import docreader.lib.reader.office.fc.doc.DOCXReader
import docreader.lib.reader.office.fc.doc.TXTKit
import docreader.lib.reader.office.fc.doc.TXTReader
import docreader.lib.reader.office.fc.dom4j.DocumentFactory
import docreader.lib.reader.office.fc.dom4j.tree.NamespaceStack
import docreader.lib.reader.office.fc.hslf.HSLFSlideShow
import docreader.lib.reader.office.fc.pdf.PDFLib
import docreader.lib.reader.office.fc.ppt.PPTReader
import docreader.lib.reader.office.fc.ppt.PPTXReader
import docreader.lib.reader.office.fc.xls.Reader.WorkbookReader
import docreader.lib.reader.office.fc.xls.Reader.shared.StyleReader
import docreader.lib.reader.office.fc.xls.XLSReader
import docreader.lib.reader.office.pg.control.PGControl
import docreader.lib.reader.office.pg.control.PGPageListItem
import docreader.lib.reader.office.pg.control.PGPrintMode
import docreader.lib.reader.office.pg.control.Presentation
import docreader.lib.reader.office.pg.model.PGModel
import docreader.lib.reader.office.pg.view.SlideShowView
import docreader.lib.reader.office.ss.control.SSControl
import docreader.lib.reader.office.ss.control.SSEventManage
import docreader.lib.reader.office.ss.control.Spreadsheet
import docreader.lib.reader.office.ss.model.XLSModel.AWorkbook
import docreader.lib.reader.office.ss.view.CellView
import docreader.lib.reader.office.ss.view.ColumnHeader
import docreader.lib.reader.office.ss.view.SheetView
import docreader.lib.reader.office.system.AUncaughtExceptionHandler
import docreader.lib.reader.office.system.BackReaderThread
import docreader.lib.reader.office.system.ErrorUtil
import docreader.lib.reader.office.system.MainControl
import docreader.lib.reader.office.system.beans.AEventManage
import docreader.lib.reader.office.system.beans.pagelist.APageListAdapter
import docreader.lib.reader.office.system.beans.pagelist.APageListEventManage
import docreader.lib.reader.office.system.beans.pagelist.APageListItem
import docreader.lib.reader.office.system.beans.pagelist.APageListView
import docreader.lib.reader.office.wp.control.PrintWord
import docreader.lib.reader.office.wp.control.WPEventManage
import docreader.lib.reader.office.wp.control.Word
import docreader.lib.reader.office.wp.view.LayoutKit
import docreader.lib.reader.office.wp.view.LayoutThread
import docreader.lib.reader.office.wp.view.PageRoot
import docreader.lib.reader.office.wp.view.WPLayout
import docreader.lib.reader.presenter.OfficeViewerPresenter
import docreader.lib.reader.presenter.PDFViewerPresenter
import docreader.lib.reader.view.pdfview.PDFView
import docreader.lib.split.ui.activity.SplitPagesActivity
import docreader.lib.summary.ui.activity.SummaryGenerationActivity
import docreader.lib.unlock.ui.activity.UnlockActivity
import docreader.ui.widget.ZoomTransitionController
import epub.cache.ProgressRecorder
import kotlinx.coroutines.flow.FlowCollector
import notification.NewFileNotifier
import org.bouncycastle.math.raw.Interleave
import com.tom_roush.pdfbox.cos.COSArray as ArrayObject
import com.tom_roush.pdfbox.cos.COSBase as BaseObject
import com.tom_roush.pdfbox.cos.COSString as SimpleObject
import reader.ReaderLogHolder
import render.PageRenderer
import result.ResultBuffer
import cq.RangeSeekBarIndicator
import selection.TextSelection
import split.PageSelector
import summary.AiSummaryClient
import summary.SummaryManager
import store.MetaDataStore
import ui.adapter.ColorPaletteAdapter
import ui.adapter.SignCandidateAdapter

/**
 * Interpolates animated Number values linearly as Floats; every other member sits in the companion
 * object and needs no instance.
 */
class PqcUtil() : TypeEvaluator<Number> {

    constructor(contextCarrier: ContextCarrier) : this()

    /**
     * Converts both ends to Float and returns start + progress·(end − start), boxed as a Float;
     * for start 10, end 20 and progress 0.25 this is 10 + 0.25·10 = 12.5. Progress outside 0..1 is
     * not clamped, so 1.5 gives 25.
     */
    override fun evaluate(progress: Float, startValue: Number, endValue: Number): Number {
        val start = startValue.toFloat()
        return start + progress * (endValue.toFloat() - start)
    }

    companion object {
        /**
         * Stores the raw IEEE-754 bits of progress in the upper 32 bits and those of endValue in
         * the lower 32. The 0xFFFFFFFF mask matters because a negative bit pattern sign-extends
         * when widened: -1f has bits 0xBF800000, which widens to 0xFFFFFFFFBF800000 and would
         * overwrite the upper half without the mask.
         */
        @JvmStatic
        fun packFloatPairTwo(progress: Float, endValue: Float): Long {
            return (progress.toBits().toLong() shl 32) or (endValue.toBits().toLong() and 0xFFFFFFFFL)
        }

        /**
         * Computes the same packing as packFloatPairTwo; 1f and 2f give 0x3F80000040000000.
         */
        @JvmStatic
        fun packFloatPairOne(progress: Float, endValue: Float): Long {
            return (progress.toBits().toLong() shl 32) or (endValue.toBits().toLong() and 0xFFFFFFFFL)
        }

        /**
         * The low 59 bits set, that is 2^59 − 1; it cuts limbs in reduceWords and keeps the low
         * part of each product in multiplyStep.
         */
        private const val MASK59: Long = 0x07FF_FFFF_FFFF_FFFFL

        /**
         * Writes end as eight bytes with the least significant byte at reverse[start]; 0x0102 puts
         * 0x02 at reverse[start], 0x01 at reverse[start + 1] and zeros after. The array must hold
         * start + 8 bytes, otherwise an ArrayIndexOutOfBoundsException is thrown after the earlier
         * bytes have already been written.
         */
        @JvmStatic
        fun writeLongLittleEndian(start: Int, end: Long, reverse: ByteArray) {
            reverse[0 + start] = (end shr 0).toByte()
            reverse[1 + start] = (end shr 8).toByte()
            reverse[2 + start] = (end shr 16).toByte()
            reverse[3 + start] = (end shr 24).toByte()
            reverse[4 + start] = (end shr 32).toByte()
            reverse[5 + start] = (end shr 40).toByte()
            reverse[6 + start] = (end shr 48).toByte()
            reverse[7 + start] = (end shr 56).toByte()
        }

        // Reduces a 13-word product back to the 7-word field representation.
        @JvmStatic
        fun reduceProduct(product: LongArray, result: LongArray) {
            // product must have at least 13 words and result at least 7; only words 0 to 12 are
            // read, so a fourteenth word is ignored. Each set bit at position 409 + k is cleared
            // and xored in again at positions k and 87 + k, so the output keeps six full words
            // plus 25 bits, 409 bits in all.
            val t0 = product[0]
            val t1 = product[1]
            val t2 = product[2]
            val t3 = product[3]
            val t4 = product[4]
            val t5 = product[5]
            val t6 = product[6]
            val t7 = product[7]
            // Word 12 starts at bit 768, so it lands at bit 359 (word 5 via shl 39, spilling into
            // word 6 via ushr 25) and at bit 446 (word 6 via shl 62, spilling into word 7 via ushr
            // 2).
            val h = product[12]
            // g3 is word 7 after word 12 has been folded into it; it must be built before word 7
            // is folded itself, or those spilled bits would be lost.
            val g3 = t7 xor (h ushr 2)
            val t11 = product[11]
            // g2 collects everything that ends up in word 6, including the spill of word 11 folded
            // at bit 382 (ushr 2), so it can still hold bits at or above 409.
            val g2 = t6 xor (h shl 62) xor (h ushr 25) xor (t11 ushr 2)
            val g1 = product[10]
            val g0 = product[9]
            val gMinus1 = product[8]
            // acc is the part of word 6 at bit 409 and above; it goes back in at bit 0 of word 0
            // and, shifted by 23, at bit 87 in word 1. Since acc has at most 39 bits, bit 87 + 38
            // = 125 stays inside word 1 and nothing needs folding again.
            val acc = g2 ushr 25
            result[0] = t0 xor (g3 shl 39) xor acc
            result[1] = t1 xor (gMinus1 shl 39) xor (g3 shl 62) xor (g3 ushr 25) xor (acc shl 23)
            result[2] = t2 xor (g0 shl 39) xor (gMinus1 shl 62) xor (gMinus1 ushr 25) xor (g3 ushr 2)
            result[3] = t3 xor (g1 shl 39) xor (g0 shl 62) xor (g0 ushr 25) xor (gMinus1 ushr 2)
            result[4] = t4 xor (t11 shl 39) xor (g1 shl 62) xor (g1 ushr 25) xor (g0 ushr 2)
            result[5] = t5 xor (h shl 39) xor (t11 shl 62) xor (t11 ushr 25) xor (g1 ushr 2)
            // Only the 25 bits of word 6 below bit 409 remain.
            result[6] = g2 and 0x1FFFFFFL
        }

        // Splits seven 64-bit words into seven 59-bit limbs.
        @JvmStatic
        fun reduceWords(word: LongArray, g: LongArray) {
            // Input words must already be reduced, with word 6 below 2^25, so the unmasked top
            // limb fits in 55 bits. Limb i starts at bit 59·i; limb 2, for example, takes the top
            // 10 bits of word 1 (ushr 54) and the low 49 bits of word 2 (shl 10, then the mask).
            val l0 = word[0]
            val l1 = word[1]
            val l2 = word[2]
            val l3 = word[3]
            val l4 = word[4]
            val l5 = word[5]
            val l6 = word[6]
            g[0] = l0 and MASK59
            g[1] = (l0 ushr 59 xor (l1 shl 5)) and MASK59
            g[2] = (l1 ushr 54 xor (l2 shl 10)) and MASK59
            g[3] = (l2 ushr 49 xor (l3 shl 15)) and MASK59
            g[4] = (l3 ushr 44 xor (l4 shl 20)) and MASK59
            g[5] = (l4 ushr 39 xor (l5 shl 25)) and MASK59
            // Not masked: it holds bits 354 upward, 30 of them from word 5 and the rest from word
            // 6.
            g[6] = (l5 ushr 34) xor (l6 shl 30)
        }

        /**
         * Squaring a binary polynomial only moves each bit to twice its position, so
         * Interleave.expand64To128 turns words 0 to 5 into words 0 to 11 of g with zeros between
         * the bits. Only the low 32 bits of word[6] are expanded into g[12], enough for reduced
         * input whose word 6 holds 25 bits. g must have 13 words and every one is overwritten, so
         * it needs no clearing.
         */
        @JvmStatic
        fun squareWords(word: LongArray, g: LongArray) {
            Interleave.expand64To128(word, 0, 6, g, 0)
            g[12] = Interleave.expand32to64(word[6].toInt())
        }

        // Carry-less multiplication of two 59-bit limbs, xor-ed into h[pos] and h[pos + 1].
        @JvmStatic
        fun multiplyStep(e: LongArray, h: LongArray, r: Long, r0: Long, pos: Int) {
            // e becomes a table of the carry-less multiples 0·r0 to 7·r0, for example e[6] =
            // (3·r0) shl 1 and e[7] = 6·r0 xor r0. e[0] is never written and must be zero, which
            // the fresh array from karatsubaMultiply provides.
            e[1] = r0
            e[2] = r0 shl 1
            e[3] = e[2] xor r0
            e[4] = r0 shl 2
            e[5] = e[4] xor r0
            e[6] = e[3] shl 1
            e[7] = e[6] xor r0
            // The low six bits of r are handled first as two 3-bit lookups, the upper one shifted
            // by 3; the loop then takes six bits at a time at shifts 54, 48 and down to 6. This
            // covers bits 0 to 59 of r, so r must fit in 60 bits.
            var bits = e[(r and 7).toInt()]
            bits = bits xor (e[r.toInt() ushr 3 and 7] shl 3)
            var carry = 0L
            var mask = 54
            while (true) {
                val r7 = (r ushr mask).toInt()
                var bits2 = e[r7 and 7]
                bits2 = bits2 xor (e[r7 ushr 3 and 7] shl 3)
                bits = bits xor (bits2 shl mask)
                // A shift by -mask uses only the low six bits of the count, so it equals 64 −
                // mask; for mask 54 it moves bits2 right by 10 and keeps in carry the bits that
                // shl 54 pushed past bit 63.
                carry = carry xor (bits2 ushr (-mask))
                mask -= 6
                // Once the shift-6 group is done, bits holds product bits 0 to 63 and carry holds
                // bits 64 upward. The low 59 bits go into h[pos] and bits 59 and above into h[pos
                // + 1], matching limbs that start every 59 bits. h needs at least pos + 2 words,
                // and r0 must stay below 2^59 so the table entries shifted by 3 do not overflow.
                if (mask <= 0) {
                    h[pos] = h[pos] xor (MASK59 and bits)
                    h[pos + 1] = h[pos + 1] xor (carry shl 5 xor (bits ushr 59))
                    return
                }
            }
        }

        @JvmStatic
        fun multiplyReduce(leftSource: LongArray, rightSource: LongArray, result: LongArray) {
            // Fourteen words because the multiplyStep at limb position 12 writes h[13]; the array
            // starts zeroed, which karatsubaMultiply needs since every step xors into it. Both
            // operands must be reduced seven-word values. result may be the same array as either
            // source, because the sources are fully read before reduceProduct writes.
            val wordProduct = LongArray(14)
            karatsubaMultiply(leftSource, rightSource, wordProduct)
            reduceProduct(wordProduct, result)
        }

        // Squares source count times; the reduced value ends up in result.
        @JvmStatic
        fun squareRepeated(source: LongArray, count: Int, result: LongArray) {
            // A count of 1 or less still squares once, since remaining is decremented and tested
            // only after the first reduction; a count of 3 gives three squarings. source may be
            // the same array as result because it is read before the first write.
            val expanded = LongArray(13)
            squareWords(source, expanded)
            var remaining = count
            while (true) {
                // reduceProduct assigns all seven result words each round, so result needs no
                // clearing first.
                reduceProduct(expanded, result)
                if (--remaining <= 0) {
                    return
                }
                // Squares the previous reduced result, so each round starts from a 409-bit value
                // and reuses the same 13-word buffer.
                squareWords(result, expanded)
            }
        }

        @JvmStatic
        fun karatsubaMultiply(leftSource: LongArray, rightSource: LongArray, word: LongArray) {
            // arr and arr2 hold the 59-bit limbs of each operand. word must have 14 zeroed words
            // on entry, because every multiplyStep xors into it; its slots are limb-indexed until
            // the final repack.
            val arr = LongArray(7)
            val arr2 = LongArray(7)
            reduceWords(leftSource, arr)
            reduceWords(rightSource, arr2)
            // One scratch table for every multiplyStep; each step rewrites entries 1 to 7 and
            // leaves entry 0 at zero.
            val arrE = LongArray(8)

            // Diagonal products a_i·b_i, each spanning limb slots 2i and 2i + 1.
            multiplyStep(arrE, word, arr[0], arr2[0], 0)
            multiplyStep(arrE, word, arr[1], arr2[1], 2)
            multiplyStep(arrE, word, arr[2], arr2[2], 4)
            multiplyStep(arrE, word, arr[3], arr2[3], 6)
            multiplyStep(arrE, word, arr[4], arr2[4], 8)
            multiplyStep(arrE, word, arr[5], arr2[5], 10)
            multiplyStep(arrE, word, arr[6], arr2[6], 12)

            // Spread the diagonal products over all positions before adding the cross terms.
            val a0 = word[0]
            // The prefix xors place the diagonal products in every slot where a cross term will
            // need them. Adding (a_i xor a_j)(b_i xor b_j) at position i + j then leaves a_i·b_j
            // xor a_j·b_i there. At position 1, for example, a0·b0 and a1·b1 cancel the extra
            // terms of (a0 xor a1)(b0 xor b1).
            val a1 = word[1]
            val a2 = word[2] xor a0
            val a3 = a2 xor a1
            word[1] = a3
            val a4 = a1 xor word[3]
            val a5 = a2 xor word[4]
            val a6 = a5 xor a4
            word[2] = a6
            val a7 = a4 xor word[5]
            val a8 = a5 xor word[6]
            val a9 = a8 xor a7
            word[3] = a9
            val a10 = a7 xor word[7]
            val a11 = a8 xor word[8]
            val a12 = a11 xor a10
            word[4] = a12
            val a13 = a10 xor word[9]
            val a14 = a11 xor word[10]
            val a15 = a14 xor a13
            word[5] = a15
            val a16 = a13 xor word[11]
            val a17 = a14 xor word[12]
            val a18 = a17 xor a16
            word[6] = a18
            val a19 = a16 xor word[13] xor a17
            word[7] = a0 xor a19
            word[8] = a3 xor a19
            word[9] = a6 xor a19
            word[10] = a9 xor a19
            word[11] = a12 xor a19
            word[12] = a15 xor a19
            word[13] = a18 xor a19

            // Each cross product (a_i xor a_j)(b_i xor b_j) is xored in at limb position i + j;
            // pairs with the same sum, such as 0,3 and 1,2 at position 3, both land in the same
            // slots.
            multiplyStep(arrE, word, arr[0] xor arr[1], arr2[0] xor arr2[1], 1)
            multiplyStep(arrE, word, arr[0] xor arr[2], arr2[0] xor arr2[2], 2)
            multiplyStep(arrE, word, arr[0] xor arr[3], arr2[0] xor arr2[3], 3)
            multiplyStep(arrE, word, arr[1] xor arr[2], arr2[1] xor arr2[2], 3)
            multiplyStep(arrE, word, arr[0] xor arr[4], arr2[0] xor arr2[4], 4)
            multiplyStep(arrE, word, arr[1] xor arr[3], arr2[1] xor arr2[3], 4)
            multiplyStep(arrE, word, arr[0] xor arr[5], arr2[0] xor arr2[5], 5)
            multiplyStep(arrE, word, arr[1] xor arr[4], arr2[1] xor arr2[4], 5)
            multiplyStep(arrE, word, arr[2] xor arr[3], arr2[2] xor arr2[3], 5)
            multiplyStep(arrE, word, arr[0] xor arr[6], arr2[0] xor arr2[6], 6)
            multiplyStep(arrE, word, arr[1] xor arr[5], arr2[1] xor arr2[5], 6)
            multiplyStep(arrE, word, arr[2] xor arr[4], arr2[2] xor arr2[4], 6)
            multiplyStep(arrE, word, arr[1] xor arr[6], arr2[1] xor arr2[6], 7)
            multiplyStep(arrE, word, arr[2] xor arr[5], arr2[2] xor arr2[5], 7)
            multiplyStep(arrE, word, arr[3] xor arr[4], arr2[3] xor arr2[4], 7)
            multiplyStep(arrE, word, arr[2] xor arr[6], arr2[2] xor arr2[6], 8)
            multiplyStep(arrE, word, arr[3] xor arr[5], arr2[3] xor arr2[5], 8)
            multiplyStep(arrE, word, arr[3] xor arr[6], arr2[3] xor arr2[6], 9)
            multiplyStep(arrE, word, arr[4] xor arr[5], arr2[4] xor arr2[5], 9)
            multiplyStep(arrE, word, arr[4] xor arr[6], arr2[4] xor arr2[6], 10)
            multiplyStep(arrE, word, arr[5] xor arr[6], arr2[5] xor arr2[6], 11)

            // Repacks the fourteen limb-indexed slots, slot k starting at bit 59·k, into 13
            // ordinary 64-bit words. Slot 2 starts at bit 118, so its low 10 bits go to word 1 via
            // shl 54 and the rest to word 2 via ushr 10. Slot 13 starts at bit 767, so it gives
            // one bit to word 11 via shl 63 and the rest to word 12.
            val c0 = word[0]
            val c1 = word[1]
            val c2 = word[2]
            val c3 = word[3]
            val c4 = word[4]
            val c5 = word[5]
            val c6 = word[6]
            val c7 = word[7]
            val c8 = word[8]
            val c9 = word[9]
            val c10 = word[10]
            val c11 = word[11]
            val c12 = word[12]
            val c13 = word[13]
            word[0] = c0 xor (c1 shl 59)
            word[1] = c1 ushr 5 xor (c2 shl 54)
            word[2] = c2 ushr 10 xor (c3 shl 49)
            word[3] = c3 ushr 15 xor (c4 shl 44)
            word[4] = c4 ushr 20 xor (c5 shl 39)
            word[5] = c5 ushr 25 xor (c6 shl 34)
            word[6] = c6 ushr 30 xor (c7 shl 29)
            word[7] = c7 ushr 35 xor (c8 shl 24)
            word[8] = c8 ushr 40 xor (c9 shl 19)
            word[9] = c9 ushr 45 xor (c10 shl 14)
            word[10] = c10 ushr 50 xor (c11 shl 9)
            word[11] = c11 ushr 55 xor (c12 shl 4) xor (c13 shl 63)
            // word[13] keeps its limb-indexed value; reduceProduct reads only words 0 to 12.
            word[12] = c13 ushr 1
        }

        /**
         * Calls ThLogger.registerTag once per listed class, in this order, passing the class
         * object together with a fixed string of hex digits. The strings are handed over
         * unchanged, and nothing here reads a result or checks for failure.
         */
        @JvmStatic
        fun registerClassNames() {
            ThLogger.registerTag(EditMetaDataActivity::class.java, "220B0610120202062B0E103E26151306190D2B1E")
            ThLogger.registerTag(MetaDataChooseActivity::class.java, "2A0A1B051B0602062C070B301413260C1B0D290E021E")
            ThLogger.registerTag(MetaDataStore::class.java, "372B29293A1317230E1B051C0818131D0008330204")
            ThLogger.registerTag(BookmarkFragment::class.java, "2500000F3206040C291D05380A13091B")
            ThLogger.registerTag(ReadEpubActivity::class.java, "350A0E001A1703052E0C1036111F1316")
            ThLogger.registerTag(ProgressRecorder::class.java, "221F1A061C0818131D0008330204")
            ThLogger.registerTag(MergeMainActivity::class.java, "2A0A1D033A2A170E012E072B0E000E1B16")
            ThLogger.registerTag(MergeSortActivity::class.java, "2A0A1D033A3419151B2E072B0E000E1B16")
            ThLogger.registerTag(LoggerHolder::class.java, "2A0A1D033A3732212C000A2B15190B030A16")
            ThLogger.registerTag(DialogHost::class.java, "330000083D06042A0E0105380204")
            ThLogger.registerTag(MenuBuilder::class.java, "330000083D0604240001102D081A0B0A1D")
            ThLogger.registerTag(SignCandidateAdapter::class.java, "3406080A2C2612061F1B012D")
            ThLogger.registerTag(ColorPaletteAdapter::class.java, "370E03012B1313260B0E142B0204")
            ThLogger.registerTag(EditPDFPresenter::class.java, "220B06100F2330371D0A173A0902021D")
            ThLogger.registerTag(HandDrawActivity::class.java, "2F0E01001B1517102E0C1036111F1316")
            ThLogger.registerTag(PaintView::class.java, "370E060A2B311F0218")
            ThLogger.registerTag(RangeSeekBar::class.java, "350E01033A341302042D052D")
            ThLogger.registerTag(RangeSeekBarIndicator::class.java, "340A0A0F1D0604")
            ThLogger.registerTag(SignView::class.java, "3406080A090E1310")
            ThLogger.registerTag(PdfTaskManager::class.java, "3406080A1C0818131D0008330204")
            ThLogger.registerTag(StampRepository::class.java, "3406080A1B0619")
            ThLogger.registerTag(UnlockActivity::class.java, "3201030B3C0C37041B061236130F")
            ThLogger.registerTag(AdsManager::class.java, "260B1C252F173202030A033E1313")
            ThLogger.registerTag(PhotoPickerAdapter::class.java, "201D0600160A17000A2E003E1702021D")
            ThLogger.registerTag(ImageCandidateAdapter::class.java, "240E0100360317130A2E003E1702021D")
            ThLogger.registerTag(PreviewPageAdapter::class.java, "371D0A12360201260B0E142B0204")
            ThLogger.registerTag(PageOrganizeAdapter::class.java, "220B06100F0E15131A1D011E0317171B0A16")
            ThLogger.registerTag(PDFPreviewPresenter::class.java, "372B29342D02000E0A18342D020502011B012D")
            ThLogger.registerTag(PDFEditPictureActivity::class.java, "372B29213B0E0237060C102A1513260C1B0D290E021E")
            ThLogger.registerTag(AllImageActivity::class.java, "2603032D320611022E0C1036111F1316")
            ThLogger.registerTag(PDFPreviewActivity::class.java, "372B29342D02000E0A18253C131F11061B1D")
            ThLogger.registerTag(ZoomTransitionController::class.java, "2603032D32061102230E1D3012022F0A03143A15")
            ThLogger.registerTag(PageImageProcessor::class.java, "2E020E033A241909190A162B2419091B1D0B330B1315")
            ThLogger.registerTag(BitmapLoader::class.java, "25061B093E17220800030F3613")
            ThLogger.registerTag(SdkKeyInit::class.java, "370E1C17280804033A1B0D3314")
            ThLogger.registerTag(AppInfoHelper::class.java, "261F1F312B0E1A14")
            ThLogger.registerTag(LoggerInit::class.java, "340700162B0403133A1B0D33")
            ThLogger.registerTag(FeatureRouter::class.java, "210A0E102A1513143D00112B0204")
            ThLogger.registerTag(LogInitializer::class.java, "32263A10360B05")
            ThLogger.registerTag(OrganizePagesAdapter::class.java, "372B29343E001314281D0D3B2612061F1B012D")
            ThLogger.registerTag(SplitPagesActivity::class.java, "341F030D2B3717000A1C253C131F11061B1D")
            ThLogger.registerTag(PageSelector::class.java, "341F030D2B3717000A1C27300902150003083A15")
            ThLogger.registerTag(BitmapCache::class.java, "2E020E033A32020E031C")
            ThLogger.registerTag(RecycleBinUtils::class.java, "350A0C1D3C0B13250601312B0E1A14")
            ThLogger.registerTag(FileUtils::class.java, "321B06082C")
            ThLogger.registerTag(CompressPDFActivity::class.java, "240002142D0205143F2B221E04020E19061026")
            ThLogger.registerTag(PageRenderer::class.java, "372B2927300A06150A1C171C0818131D0008330204")
            ThLogger.registerTag(SummaryGenerationActivity::class.java, "341A02093E150F200A01012D06020E0001253C131F11061B1D")
            ThLogger.registerTag(SummaryManager::class.java, "341A02093E150F240001102D081A0B0A1D")
            ThLogger.registerTag(AiSummaryClient::class.java, "341A02093E150F261F06")
            ThLogger.registerTag(PDFViewerPresenter::class.java, "372B2932360201021D3F163A1413091B0A16")
            ThLogger.registerTag(OfficeViewerPresenter::class.java, "2809090D3C02200E0A18012D3704021C0A0A2B0204")
            ThLogger.registerTag(ReaderLogHolder::class.java, "31060A133A153508011B16300B1A021D")
            ThLogger.registerTag(PDFView::class.java, "372B2932360201")
            ThLogger.registerTag(NamespaceStack::class.java, "290E02012C1717040A3C103E041D")
            ThLogger.registerTag(DocumentFactory::class.java, "23000C1132021813290E072B08041E")
            ThLogger.registerTag(HSLFSlideShow::class.java, "2F3C23220C0B1F030A3C0C3010")
            ThLogger.registerTag(PPTXReader::class.java, "373F3B3C0D0217030A1D")
            ThLogger.registerTag(PPTReader::class.java, "373F3B363A0612021D")
            ThLogger.registerTag(PDFLib::class.java, "372B29283605")
            ThLogger.registerTag(TXTKit::class.java, "33373B2F3613")
            ThLogger.registerTag(DOCXReader::class.java, "23202C3C0D0217030A1D")
            ThLogger.registerTag(TXTReader::class.java, "33373B363A0612021D")
            ThLogger.registerTag(WorkbookReader::class.java, "30001D0F3D08190C3D0A053B0204")
            ThLogger.registerTag(StyleReader::class.java, "341B16083A3513060B0A16")
            ThLogger.registerTag(XLSReader::class.java, "3F233C363A0612021D")
            ThLogger.registerTag(PGPageListItem::class.java, "37283F0538023A0E1C1B2D2B021B")
            ThLogger.registerTag(PGControl::class.java, "37282C0B3113040803")
            ThLogger.registerTag(Presentation::class.java, "371D0A173A0902061B060B31")
            ThLogger.registerTag(PGPrintMode::class.java, "37283F163609022A000B01")
            ThLogger.registerTag(SlideShowView::class.java, "340306003A341E0818390D3A10")
            ThLogger.registerTag(PGModel::class.java, "3728220B3B021A")
            ThLogger.registerTag(SSEventManage::class.java, "343C2A123A09022A0E01053802")
            ThLogger.registerTag(Spreadsheet::class.java, "341F1D013E03050F0A0A10")
            ThLogger.registerTag(SSControl::class.java, "343C2C0B3113040803")
            ThLogger.registerTag(CellView::class.java, "240A0308090E1310")
            ThLogger.registerTag(ColumnHeader::class.java, "2400031132093E020E0B012D")
            ThLogger.registerTag(SheetView::class.java, "34070A012B311F0218")
            ThLogger.registerTag(AWorkbook::class.java, "263800163405190804")
            ThLogger.registerTag(PictureConverterMgr::class.java, "37060C102A1513240001123A1502021D22032D")
            ThLogger.registerTag(PictureKit::class.java, "37060C102A15132C061B")
            ThLogger.registerTag(PictureManage::class.java, "37060C102A15132A0E01053802")
            ThLogger.registerTag(AChart::class.java, "262C07052D13")
            ThLogger.registerTag(Word::class.java, "30001D00")
            ThLogger.registerTag(PrintWord::class.java, "371D060A2B3019150B")
            ThLogger.registerTag(WPEventManage::class.java, "303F2A123A09022A0E01053802")
            ThLogger.registerTag(LayoutThread::class.java, "2B0E160B2A13220F1D0A053B")
            ThLogger.registerTag(PageRoot::class.java, "370E08010D081913")
            ThLogger.registerTag(LayoutKit::class.java, "2B0E160B2A133D0E1B")
            ThLogger.registerTag(WPLayout::class.java, "303F230526080313")
            ThLogger.registerTag(AUncaughtExceptionHandler::class.java, "263A01073E12110F1B2A1C3C02061306000A17061803030A16")
            ThLogger.registerTag(MainControl::class.java, "2A0E060A1C0818131D0008")
            ThLogger.registerTag(BackReaderThread::class.java, "250E0C0F0D0217030A1D30371513060B")
            ThLogger.registerTag(ErrorUtil::class.java, "221D1D0B2D32020E03")
            ThLogger.registerTag(APageListItem::class.java, "263F0E033A2B1F141B26103A0A")
            ThLogger.registerTag(APageListEventManage::class.java, "263F0E033A2B1F141B2A123A09022A0E01053802")
            ThLogger.registerTag(APageListAdapter::class.java, "263F0E033A2B1F141B2E003E1702021D")
            ThLogger.registerTag(APageListView::class.java, "263F0E033A2B1F141B390D3A10")
            ThLogger.registerTag(AEventManage::class.java, "262A190131133B06010E033A")
            ThLogger.registerTag(PptPagesPreviewAdapter::class.java, "373F3B343E0013143F1D01290E13102E0B052F131315")
            ThLogger.registerTag(PdfPagesPreviewAdapter::class.java, "372B29343E0013143F1D01290E13102E0B052F131315")
            ThLogger.registerTag(LockSetPassWordPresenter::class.java, "2BF98471F25954FCFDF0BB8887B541EF5012F42C092B7CCB")
            ThLogger.registerTag(LockSetPasswordActivity::class.java, "2BF166A5814358D5FB0A48F6B77F30E8FCD9EBEF76E035")
            ThLogger.registerTag(BaseAdsListAdapter::class.java, "290E1B0D290237033D0A0726041A02390601282612061F1B012D")
            ThLogger.registerTag(FileTypeAdapter::class.java, "26030322360B13143F0E033A2612061F1B012D")
            ThLogger.registerTag(FileListAdapter3::class.java, "210603012C3413061D0C0C1E0317171B0A16")
            ThLogger.registerTag(FileListAdapter::class.java, "21060301130E05132E0B052F131315")
            ThLogger.registerTag(SelectPresenter::class.java, "340A03013C1326150A1C0131131315")
            ThLogger.registerTag(MainPresenter::class.java, "2A0E060A0F1513140A01103A15")
            ThLogger.registerTag(RecycleBinPresenter::class.java, "350A0C1D3C0B13250601342D020502011B012D")
            ThLogger.registerTag(HomeFilesListFragment::class.java, "2F000201190E1A021C29163E001B02011B")
            ThLogger.registerTag(HomeTabFragment::class.java, "2F0002010B0614211D0E0332021813")
            ThLogger.registerTag(AllFilesListFragment::class.java, "26030322360B1314291D05380A13091B")
            ThLogger.registerTag(FileTypeSheet::class.java, "340A1B203A011712031B363A0612021D2D0B2B13190A3C07013A13")
            ThLogger.registerTag(ToolsTabFragment::class.java, "330000082C331705291D05380A13091B")
            ThLogger.registerTag(SettingsActivity::class.java, "340A1B10360911142E0C1036111F1316")
            ThLogger.registerTag(RecycleBinActivity::class.java, "350A0C1D3C0B13250601253C131F11061B1D")
            ThLogger.registerTag(SearchActivity::class.java, "340A0E163C0F37041B061236130F")
            ThLogger.registerTag(SelectActivity::class.java, "340A03013C1337041B061236130F")
            ThLogger.registerTag(MainActivity::class.java, "2A0E060A1E04020E19061026")
            ThLogger.registerTag(TextSelection::class.java, "2A0A1C173E001331060A13")
            ThLogger.registerTag(XEditText::class.java, "3F2A0B0D2B33131F1B")
            ThLogger.registerTag(PreferenceStore::class.java, "210603011E15150F061901")
            ThLogger.registerTag(MediaStoreObserver::class.java, "2A0A0B0D3E3402081D0A27370618000A20062C0204110A1D")
            ThLogger.registerTag(ThumbnailCache::class.java, "2A0A0B0D3E3402081D0A2C3A0B06021D")
            ThLogger.registerTag(PageGridAdapter::class.java, "22171B163E0402370E08012C20040E0B2E003E1702021D")
            ThLogger.registerTag(ImageListAdapter::class.java, "22170E0936091333071A093D2612061F1B012D")
            ThLogger.registerTag(ImageGridAdapter::class.java, "201D06000D020512031B253B0606130A1D")
            ThLogger.registerTag(ExtractSuccessActivity::class.java, "22171B163E0402341A0C073A1405260C1B0D290E021E")
            ThLogger.registerTag(ExtractImageActivity::class.java, "22171B163E04022E020E033A26151306190D2B1E")
            ThLogger.registerTag(ExtractPDFActivity::class.java, "22171B163E0402372B29253C131F11061B1D")
            ThLogger.registerTag(ExtractPagesActivity::class.java, "22171B163E0402370E08012C26151306190D2B1E")
            ThLogger.registerTag(ExtractorHost::class.java, "372B2921271304060C1B27300902150003083A15")
            ThLogger.registerTag(NewFileNotifier::class.java, "29001B0D390E15061B060B312419091B1D0B330B1315")
        }

        @JvmStatic
        fun newResultHolder(): ResultBuffer {
            return ResultBuffer(null)
        }

        /**
         * Runs block with scope as its receiver and the earlier cause as its argument. If block
         * throws something other than cause, cause is attached to it as suppressed before it is
         * rethrown. The identity check matters because Throwable.addSuppressed rejects a throwable
         * suppressing itself with IllegalArgumentException. If block rethrows cause itself, it
         * propagates unchanged; if block returns normally, nothing is thrown here even when cause
         * is non-null.
         */
        @JvmStatic
        suspend fun runSuspendWithHandler(
            scope: FlowCollector<Any?>,
            block: suspend FlowCollector<Any?>.(Throwable?) -> Unit,
            cause: Throwable?
        ) {
            try {
                block.invoke(scope, cause)
            } catch (throwable: Throwable) {
                if (cause != null && cause !== throwable) {
                    throwable.addSuppressed(cause)
                }
                throw throwable
            }
        }

        /**
         * Index must be 0 or 1, and this is checked before the item type. A SimpleObject gives a
         * one-element list with its string, and anything that is neither SimpleObject nor
         * ArrayObject gives an empty list. For an array, each direct string element is kept and
         * each nested array adds its entry at index if that entry exists and is a string. For [(a)
         * [(b) (c)] 5], index 1 yields [a, c] and index 0 yields [a, b].
         */
        @JvmStatic
        fun collectIndexedValues(index: Int, item: BaseObject): List<Any?> {
            return if (index < 0 || index > 1) {
                throw IllegalArgumentException("Only 0 and 1 are allowed as an index into two-element arrays")
            } else if (item is SimpleObject) {
                ArrayList<Any?>(1).apply { add(item.getString()) }
            } else if (item !is ArrayObject) {
                emptyList()
            } else {
                ArrayList<Any?>().apply {
                    for (element in item) {
                        if (element is SimpleObject) {
                            add(element.getString())
                        } else {
                            if (element is ArrayObject) {
                                val array: ArrayObject = element
                                // The size check keeps getObject from being asked for a missing
                                // position; a nested array shorter than index + 1 adds nothing.
                                if (array.size() >= index + 1 && array.getObject(index) is SimpleObject) {
                                    add((array.getObject(index) as SimpleObject).getString())
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Starts as null; as a public mutable field any caller may replace it, so readers must
         * handle null.
         */
        @JvmField
        var instance: PqcUtil? = null

        /**
         * Returns normally for any non-null value and throws NullPointerException for null; the
         * value is not returned.
         */
        @JvmStatic
        fun checkNotNull(value: Any?) {
            if (value == null) {
                throw NullPointerException("The argument must be non-null!")
            }
        }

        // ASCII-only case-insensitive comparison.
        @JvmStatic
        fun equalsIgnoreCase(first: String, second: String?): Boolean {
            // first is non-null, so the identity test fails for a null second, and the !! then
            // always throws NullPointerException.
            val length = first.length
            // The same instance returns true at once; different lengths return false without
            // looking at any character.
            if (first === second) {
                return true
            } else if (length != second!!.length) {
                return false
            } else {
                for (i in 0 until length) {
                    val firstChar = first[i]
                    val secondChar = second[i]
                    if (firstChar != secondChar) {
                        val folded = ((firstChar.code or 0x20) - 97).toChar()
                        if (folded >= '\u001a' || folded != ((secondChar.code or 0x20) - 97).toChar()) {
                            return false
                        }
                    }
                }
                return true
            }
        }

        @JvmStatic
        fun toLowerAscii(text: String): String {
            // Returns text itself when it has no A–Z, so no copy is made. At the first uppercase
            // letter it copies the string and restarts from index 0, flipping bit 0x20 of every
            // A–Z. 'A' (65) becomes 'a' (97), so "AbC" becomes "abc". Other characters, non-ASCII
            // letters included, stay as they are.
            val length = text.length
            var index = 0
            while (index < length) {
                if (text[index] >= 'A' && text[index] <= 'Z') {
                    val chars = text.toCharArray()
                    index = 0
                    while (index < length) {
                        if (chars[index] >= 'A' && chars[index] <= 'Z') {
                            chars[index] = chars[index].code.xor(32).toChar()
                        }
                        ++index
                    }
                    return String(chars)
                }
                ++index
            }
            return text
        }

        @JvmStatic
        fun toUpperAscii(text: String): String {
            // Mirror of toLowerAscii for a–z: without a lowercase ASCII letter the same String
            // comes back; otherwise xor 32 clears bit 0x20 of each a–z, so "aB1" becomes "AB1".
            val length = text.length
            var index = 0
            while (index < length) {
                if (text[index] >= 'a' && text[index] <= 'z') {
                    val chars = text.toCharArray()
                    index = 0
                    while (index < length) {
                        if (chars[index] >= 'a' && chars[index] <= 'z') {
                            chars[index] = chars[index].code.xor(32).toChar()
                        }
                        ++index
                    }
                    return String(chars)
                }
                ++index
            }
            return text
        }

        @JvmStatic
        fun getParameterSetName(securityCategory: Int): String {
            return when (securityCategory) {
                5 -> "qTESLA-p-I"
                6 -> "qTESLA-p-III"
                else -> throw IllegalArgumentException("unknown security category: $securityCategory")
            }
        }
    }
}
