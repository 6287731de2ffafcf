package app.screen

import app.widget.ItemListView
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import app.dialog.sheet.LanguageSheet

import com.adtiny.core.AdsHost
import com.adtiny.core.b
import com.welvelix.common.ui.dialog.ThinkDialogFragment
import com.welvelix.common.ui.view.TitleBar

import androidx.core.content.ContextCompat

import docreader.lib.main.ui.activity.MainActivity
import docreader.lib.main.ui.activity.PrivacyActivity
import docreader.lib.main.ui.activity.PrivacyPolicyActivity
import docreader.lib.main.ui.activity.RecycleBinActivity
import docreader.lib.main.ui.activity.SearchActivity
import docreader.lib.main.ui.view.persistentsearchview.PersistentSearchView
import docreader.lib.split.ui.activity.SplitMainActivity

import pdf.reader.editor.office.R

import rom.RomConfig

// Each instance wraps one callback target; kind selects which behaviour the shared methods run.
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    AdsHost.Callback,
    ItemListView.OnItemClickListener,
    View.OnClickListener,
    PersistentSearchView.SearchListener,
    TitleBar.ButtonClickListener,
    ThinkDialogFragment.TitleViewBinder {

        override fun onAdEvent(event: b.c_2) {
            // Nothing to handle for this event.
        }

        override fun onClick(v: View) {
            val mainActivity = target as MainActivity

            mainActivity.startActivity(Intent(mainActivity, RecycleBinActivity::class.java))

        }

        override fun onSettingsItemClick(requestCode: Int, resultCode: Int) {
            when (kind) {
                13 -> {
                    val context: Context = target as PrivacyActivity
                    // Only result code 1 opens the policy screen. Every other result does nothing.
                    if (resultCode == 1) {
                        context.startActivity(Intent(context, PrivacyPolicyActivity::class.java))
                    }
                }
                else -> {
                    val sheet = target as LanguageSheet<*>
                    val activity = sheet.activity
                    // The item id is the language's index in LANGUAGE_CODES. When the sheet is
                    // detached from an activity, nothing happens and it is not dismissed.
                    if (activity != null) {
                        if (activity is LanguageSheet.LanguageListener) {
                            activity.onLanguageSelected(LanguageSheet.LANGUAGE_CODES[resultCode])
                        }
                        // The sheet is dismissed even when the activity does not listen.
                        sheet.dismiss()
                    }
                }
            }
        }

        override fun bindTitleView(view: View) {
            val config = target as RomConfig

            // The view must contain all three ids. A missing one makes findViewById return null
            // and the assignment throw.
            val ivBackground: ImageView = view.findViewById(R.id.iv_background_panel)
            ivBackground.setColorFilter(config.getBackgroundColor())

            val ivApp: ImageView = view.findViewById(R.id.iv_app)
            ivApp.setImageDrawable(config.getIcon())

            val ivAppIcon: ImageView = view.findViewById(R.id.iv_app_icon)
            ivAppIcon.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_launcher_big))

        }

        override fun onClick2() {
            (target as SplitMainActivity).titleBar.setTitleMode(TitleBar.TitleMode.Search)
        }

        override fun onLeftBtnClicked() {
            // The back arrow of the search bar: collapses an expanded search or leaves the screen.
            (target as SearchActivity).finish()
        }

}
