/*
 * Shows one company's detail screen, with the flow driven by the presenter. onCreate hands the
 * launching Intent to the presenter, which calls back either showNotFound or showCompany.
 * showCompany fills the collapsing header with a pictures block and an info card, then builds a
 * ViewPager whose first page is the company homepage and whose optional later pages list full-time
 * and internship jobs. The share menu opens a dialog whose chosen position goes to
 * presenter.share, which answers through one of the share* callbacks. Tab labels and pager pages
 * use the same position mapping, so a change to one must be made in the other.
 */
package com.cynefen.ui.activity.job

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.TabLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.bindView
import com.ms.square.android.expandabletextview.ExpandableTextView
import com.cynefen.R
import com.cynefen.adapter.holder2.JobViewHolder
import com.cynefen.adapter.job.JobTagAdapter
import com.cynefen.data.common.Image
import com.cynefen.g.version.ImageLoader
import com.cynefen.g.version.ShareHelper
import com.cynefen.image.ImageUrls
import com.cynefen.mv_.job.CompanyPresenter
import com.cynefen.mv_.model.dto.job.Company
import com.cynefen.mv_.model.dto.job.Job
import com.cynefen.mv_.view.job.CompanyView
import com.cynefen.support.IntentHelper
import com.cynefen.support.WebUrls
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.connection.FriendsActivity
import com.cynefen.ui.activity.gallery.ImageGalleryActivity
import com.cynefen.ui.activity.live.SimplifiedMyLivesActivity
import com.cynefen.ui.dialog.ShareDialog
import com.cynefen.ui.dialog.StyledAlertDialog
import com.cynefen.ui.widget.TabSelectedListenerAdapter
import com.cynefen.ui.widget.decoration2.SimpleDividerDecoration
import com.cynefen.ui.widget.tag.TagFlowLayout
import com.cynefen.utils.color.getColor2
import com.cynefen.utils.color.startActivityOrFallback
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

/**
 * Implements CompanyView, so every override below is a callback the presenter may invoke after
 * handleIntent.
 */
class CompanyActivity : BaseActivity(), CompanyView {



	private val container: ViewGroup by bindView(R.id.container)
	private val viewPager: ViewPager by bindView(R.id.viewpager)
	private val tabLayout: TabLayout by bindView(R.id.tab_layout)
	private val collapsingToolbar: CollapsingToolbarLayout by bindView(R.id.collapsing_toolbar)

	/**
	 * Created lazily on first use, which is the handleIntent call in onCreate. It receives this
	 * activity both as its context and as its view.
	 */
	private val presenter: CompanyPresenter by lazy {
		CompanyPresenter(this, this)
	}
	private val inflater: LayoutInflater by lazy {
		LayoutInflater.from(this)
	}
	/**
	 * Built only the first time the share menu item is tapped. The listener passes the tapped
	 * target's position to presenter.share, which chooses the platform-specific share* callback.
	 */
	private val dialogShare: ShareDialog by lazy {
		ShareDialog(this).let {
			it.listener = object: ShareDialog.ShareTargetListener {
				override fun onTargetSelected(position: Int) {
					presenter.share(position)
				}
			}
			it
		}
	}





	companion object {
		@JvmField
		val EXTRA_COMPANY_ID = "extra_company_id"
	}



	/**
	 * setContentView must run before any bindView property is read, and the page listener is
	 * attached before handleIntent can synchronously trigger showCompany.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_company)
		setToolbarTitleRes(R.string.stat_page_company)
		// Keeps the tab indicator in step when the user swipes. The opposite direction, tab tap to
		// page, is wired in showCompany.
		viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
		presenter.handleIntent(intent)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_company, menu)
		return super.onCreateOptionsMenu(menu)
	}

	/**
	 * Only the share item is handled here. Every other item, including the toolbar home button,
	 * falls through to BaseActivity.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.menu_job_share -> {
				dialogShare.show()
				return true
			}
			else -> {
				return super.onOptionsItemSelected(item)
			}
		}
	}

	/**
	 * Sets the expanded title color to transparent and the collapsed one to white, so the company
	 * name shows in the toolbar only once the header has collapsed.
	 */
	override fun showCompany(company: Company, fulltimes: List<Job>, internships: List<Job>) {
		collapsingToolbar.title = company.name
		collapsingToolbar.setExpandedTitleColor(collapsingToolbar.getColor2(R.color.transparent))
		collapsingToolbar.setCollapsedTitleTextColor(collapsingToolbar.getColor2(R.color.white))

		addCompanyInfo(company)

		val adapter = CompanyPagerAdapter(this, company, fulltimes, internships, presenter)
		viewPager.adapter = adapter
		// Setting the limit to the page count, which is at most 3, keeps every page alive so the
		// job lists are never rebuilt on swipe.
		viewPager.offscreenPageLimit = adapter.count
		// Tabs are built only when there is more than the homepage. With no jobs at all, tabLayout
		// keeps the visibility set in its layout.
		if (adapter.count > 1) {
			val tabViews = Array<View?>(adapter.count, { null })
			for (i in 0..tabViews.size-1) {
				val tabView = layoutInflater.inflate(R.layout.tab_view_company, tabLayout, false)
				val textView = tabView.find<TextView>(R.id.tab_pager_title)
				// Must match CompanyPagerAdapter.instantiateItem. For example, with no full-time
				// jobs and 4 internships the count is 2, and tab 1 is labelled with an internship
				// count of 4.
				when (i) {
					0 -> {
						textView.text = getString(R.string.text_homepage)
					}
					1 -> {
						if (fulltimes.isNotEmpty()) {
							textView.text = getString(R.string.text_fulltime_with_count2, fulltimes.size)
						} else {
							textView.text = getString(R.string.text_intership_with_count2, internships.size)
						}
					}
					2 -> {
						textView.text = getString(R.string.text_intership_with_count2, internships.size)
					}
				}
				tabViews[i] = tabView

				val tab = tabLayout.newTab()
				tab.setCustomView(tabView)
				tabLayout.addTab(tab)
			}

			// Removes any earlier tab listener before adding the one that moves the pager to the
			// tapped tab, so repeated showCompany calls do not stack listeners.
			tabLayout.clearOnTabSelectedListeners()
			tabLayout.addOnTabSelectedListener(object : TabSelectedListenerAdapter() {
				override fun onTabSelected(tab: TabLayout.Tab) {
					val index = tab.position
					viewPager.currentItem = index
				}

				override fun onTabUnselected(tab: TabLayout.Tab) {
				}

				override fun onTabReselected(tab: TabLayout.Tab?) {
				}
			})
			tabLayout.visibility = View.VISIBLE
		}
	}

	/**
	 * The dialog cannot be cancelled, so the confirm button is the only way out, and it finishes
	 * the activity as well as dismissing the dialog.
	 */
	override fun showNotFound() {
		StyledAlertDialog.Builder(this)
				.setMessage(R.string.text_company_not_found)
				.setPositiveButton(R.string.text_confirm, object: DialogInterface.OnClickListener {
					override fun onClick(dialog: DialogInterface, which: Int) {
						dialog.dismiss()
						finish()
					}
				})
				.setCancelable(false)
				.create().apply {
				show()
			}
	}

	/**
	 * Opens the friend picker with the company id and a share-company action, using
	 * FriendsActivity's own request code.
	 */
	override fun openFriends(companyId: String) {
		val intent = Intent(this@CompanyActivity, FriendsActivity::class.java).apply {
			action = FriendsActivity.actionShareCompany
			putExtra(FriendsActivity.extraCompanyId, companyId)
		}
		startActivityForResult(intent, FriendsActivity.requestCode)
	}

	/**
	 * Same pattern as openFriends, but for the user's lives list.
	 */
	override fun openLives(companyId: String) {
		val intent = Intent(this@CompanyActivity, SimplifiedMyLivesActivity::class.java).apply {
			action = SimplifiedMyLivesActivity.shareCompanyAction
			putExtra(SimplifiedMyLivesActivity.extraCompanyId, companyId)
		}
		startActivityForResult(intent, SimplifiedMyLivesActivity.requestCode)
	}

	/**
	 * The pictures block is added first, so it sits above the info card in the container. Null and
	 * empty picture lists both skip it.
	 */
	private fun addCompanyInfo(company: Company) {
		val pictures = company.pictures
		if (pictures != null && pictures.size > 0) {
			addPictures(pictures)
		}

		inflater.inflate(R.layout.part_company_info, container, false).let {
			ImageLoader.loadPath(ImageUrls.resolveImageUrl(company.logo))
					.placeholder(R.drawable.pic_default_company_logo)
					.error(R.drawable.pic_default_company_logo)
					.into(it.find<ImageView>(R.id.iv_logo))
			it.find<TextView>(R.id.tv_primary).text = company.name
			// Shows kind and scale joined by a slash, for example "Internet/500+".
			it.find<TextView>(R.id.tv_secondary).text = company.kindName + "/" + company.scaleName
			container.addView(it)
		}
	}

	/**
	 * Shows the picture count and only the first thumbnail. Tapping it opens the gallery at index
	 * 0 over the whole list.
	 */
	private fun addPictures(pictures: List<Image>) {
		inflater.inflate(R.layout.part_company_pics, container, false).let {
			it.find<TextView>(R.id.tv_number).text = getString(R.string.text_x_pics, pictures.size)
			val ivPic = it.find<ImageView>(R.id.iv_pic)
			ivPic.onClick {
				// The cast requires the list to be an ArrayList at runtime; any other List
				// implementation throws ClassCastException when the picture is tapped.
				ImageGalleryActivity.startWithTransition(this@CompanyActivity, ivPic, pictures as ArrayList<Image>, "company", 0)
			}
			ImageLoader.loadPath(ImageUrls.resolveImageUrl(pictures.first().thumbnail))
					.placeholder(R.drawable.pic_large_loading)
					.error(R.drawable.pic_large_loading_fail)
					.into(ivPic)
			container.addView(it)
		}
	}

	/**
	 * Each share* method requires company.id to be non-null, because the !! throws otherwise. A
	 * missing introduction is sent as an empty string.
	 */
	override fun shareWechat(company: Company) {
		ShareHelper.shareToWechat(
				this,
				getString(R.string.text_share_company_detail_wechat_title, company.shareName()),
				company.introduction ?: "",
				null,
				company.logo,
				1003,
				WebUrls.companyDetailUrl(company.id!!),
				object : ShareHelper.CompleteCallback {

					override fun onComplete() {
						// The completion callback may arrive on any thread, so the message is
						// posted to the main thread before it touches the UI.
						runOnUiThread {
							showErrorRes(R.string.text_share_success)
						}
					}
				},
				null,
				null
		)
	}

	/**
	 * Same inputs as the WeChat share, except the detail URL is passed twice, once as the target
	 * URL and once as a separate URL argument.
	 */
	override fun shareQq(company: Company) {
		ShareHelper.shareToQQ(
				this,
				getString(R.string.text_share_company_detail_qq_title, company.shareName()),
				company.introduction ?: "",
				null,
				company.logo,
				1003,
				WebUrls.companyDetailUrl(company.id!!),
				WebUrls.companyDetailUrl(company.id!!),
				object : ShareHelper.CompleteCallback {

					override fun onComplete() {
						runOnUiThread {
							showErrorRes(R.string.text_share_success)
						}
					}

				},
				null,
				null
		)
	}

	/**
	 * Weibo takes one text body, so the company name and the introduction are formatted together
	 * into a single string resource.
	 */
	override fun shareWeibo(company: Company) {
		ShareHelper.shareToSinaWeibo(
				this,
				getString(R.string.text_share_company_detail_sinaweibo, company.shareName(), company.introduction ?: ""),
				WebUrls.companyDetailUrl(company.id!!),
				null,
				null,
				object: ShareHelper.CompleteCallback {
					override fun onComplete() {
						runOnUiThread {
							showErrorRes(R.string.text_share_success)
						}
					}
				},
				null,
				null
		)
	}

	/**
	 * QZone also receives the app name as an extra argument, next to the same title, introduction,
	 * logo and URLs.
	 */
	override fun shareQzone(company: Company) {
		ShareHelper.shareToQZone(
				this,
				getString(R.string.text_share_company_detail_qzone_title, company.shareName()),
				company.introduction ?: "",
				null,
				company.logo,
				1003,
				getString(R.string.app_name),
				WebUrls.companyDetailUrl(company.id!!),
				WebUrls.companyDetailUrl(company.id!!), 
				object: ShareHelper.CompleteCallback {

					override fun onComplete() {
						runOnUiThread {
							showErrorRes(R.string.text_share_success)
						}
					}
				},
				null,
				null
		)
	}

	/**
	 * Moments has no separate description argument, so the title and introduction are joined with
	 * a space into one text.
	 */
	override fun shareWechatTimeline(company: Company) {
		ShareHelper.shareToWechatMoments(
				this,
				getString(R.string.text_share_company_detail_wechat_title, company.shareName()) + " " + (company.introduction ?: ""),
				null,
				company.logo,
				1003,
				WebUrls.companyDetailUrl(company.id!!),
				object : ShareHelper.CompleteCallback {

					override fun onComplete() {
						runOnUiThread {
							showErrorRes(R.string.text_share_success)
						}
					}
				},
				null,
				null
		)
	}

	/**
	 * Opens the job detail screen, passing the job id under JobActivity.EXTRA_JOB_ID.
	 */
	override fun openJob(id: String) {
		startActivity<JobActivity>(JobActivity.EXTRA_JOB_ID to id)
	}

	/**
	 * Reports the same string resource that onCreate uses as the toolbar title.
	 */
	override fun getPageName(): String {
		return getString(R.string.stat_page_company)
	}

	/**
	 * Creates pages on demand from the company data. Position 0 is the homepage, position 1 is
	 * full-time jobs if there are any and otherwise internships, and position 2 exists only when
	 * both lists are non-empty.
	 */
	class CompanyPagerAdapter(
			private val activity: CompanyActivity,
			private val company: Company,
			private val fulltimes: List<Job>,
			private val internships: List<Job>,
			private val presenter: CompanyPresenter
	) : PagerAdapter() {

		private val inflater: LayoutInflater by lazy {
			LayoutInflater.from(activity)
		}

		/**
		 * The two lambdas build a RecyclerView of jobs inflated against the given parent. Each
		 * page view is added to the container here and returned as its own key.
		 */
		override fun instantiateItem(container: ViewGroup, position: Int): Any {
			var view: View
			val fulltimeJobsView = { c: ViewGroup ->
				(inflater.inflate(R.layout.include_company_detail_jobs, c, false) as RecyclerView).apply {
					adapter = JobListAdapter(activity, fulltimes, presenter)
					layoutManager = LinearLayoutManager(activity)
					addItemDecoration(SimpleDividerDecoration(activity, R.color.bg_color, 10, false))
					setBackgroundResource(R.color.bg_color)
				}
			}
			val internshipJobsView = { c: ViewGroup ->
				(inflater.inflate(R.layout.include_company_detail_jobs, c, false) as RecyclerView).apply {
					adapter = JobListAdapter(activity, internships, presenter)
					layoutManager = LinearLayoutManager(activity)
					addItemDecoration(SimpleDividerDecoration(activity, R.color.bg_color, 10, false))
					setBackgroundResource(R.color.bg_color)
				}
			}
			when (position) {
				0 -> {
					view = inflater.inflate(R.layout.include_company_detail_main, container, false)
					view.setBackgroundResource(R.color.white)
					addBaseInfo(view.findViewById(R.id.container) as ViewGroup)
					container.addView(view)
				}
				1 -> {
					view = if (fulltimes.isNotEmpty()) {
						fulltimeJobsView(container)
					} else {
						internshipJobsView(container)
					}
					container.addView(view)
				}
				2 -> {
					view = internshipJobsView(container)
					container.addView(view)
				}
				else -> {
					// Reached only if the pager asks for a position beyond getCount. The fallback
					// view is returned without being added to the container.
					view = View(activity)
				}
			}
			return view
		}

		/**
		 * The key is the page view itself, so removing it from the container is enough.
		 */
		override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
			container.removeView(item as View)
		}

		/**
		 * One homepage page plus one page for each non-empty list. For example, 2 full-time jobs
		 * and 0 internships give a count of 2.
		 */
		override fun getCount(): Int {
			return 1 + (if (fulltimes.isNotEmpty()) 1 else 0) + (if (internships.isNotEmpty()) 1 else 0)
		}

		override fun isViewFromObject(view: View, item: Any): Boolean {
			// Compares the view by identity, matching instantiateItem, which returns the page view
			// as its key.
			return view == item
		}

		/**
		 * Sections are added in a fixed order: tags, introduction, phone, website, Weibo, address.
		 * Null or empty values are skipped.
		 */
		private fun addBaseInfo(container: ViewGroup) {
			// The first contact row gets a wide divider, the rows after it a thin one
			var needDivider = true
			var needThinDivider = false

			// Example: with no phone but a website and an address, the website row gets the wide
			// divider and the address row gets the thin one.
			company.tag?.let {
				addTags(it, container)
			}
			company.introduction?.let {
				addIntroduction(it, container)
			}
			if (!company.phone.isNullOrEmpty()) {
				// Phone is always the first contact row when present, so addPhone hardcodes the
				// wide divider instead of reading the flags.
				addPhone(company.phone!!, container)
				needThinDivider = true
				needDivider = false
			}
			if (!company.website.isNullOrEmpty()) {
				addWebsite(company.website!!, needDivider, needThinDivider, container)
				needThinDivider = true
				needDivider = false
			}
			if (!company.weibo.isNullOrEmpty()) {
				addWeibo(company.weibo!!, needDivider, needThinDivider, container)
				needThinDivider = true
				needDivider = false
			}
			if (!company.address.isNullOrEmpty()) {
				// Address is the last row, so the flags are not updated after it.
				addAddress(company.address!!, needDivider, needThinDivider, container)
			}
		}

		private fun addTags(tags: List<String>, container: ViewGroup) {
			addSegmentTitle(activity.getString(R.string.text_keyword), R.drawable.ic_tag_grey, container)
			addTagList(tags, container)
		}

		private fun addIntroduction(introduction: String, container: ViewGroup) {
			addSegmentTitle(activity.getString(R.string.text_company_brief_introduction), R.drawable.ic_open_book_grey, container)
			(inflater.inflate(R.layout.part_company_description, container, false) as ExpandableTextView).apply {
				this.text = introduction
				container.addView(this)
			}
		}

		private fun addPhone(phone: String, container: ViewGroup) {
			// Only numbers that pass isGlobalPhoneNumber get a tappable dial row. Any other text
			// is shown as a plain row with no arrow and no action.
			if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
				addActionRow(phone, R.drawable.ic_phone_grey, true, false, {
					// If no installed app can handle the dial intent, the fallback block shows a
					// message instead.
					activity.startActivityOrFallback(activity, IntentHelper.createDialIntent(phone)) {
						activity.showErrorRes(R.string.text_no_app_can_handle_intent)
					}
				}, container)
			} else {
				addIconRow(phone, R.drawable.ic_phone_grey, true, false, container)
			}
		}

		private fun addWebsite(website: String, needDivider: Boolean, needThinDivider: Boolean, container: ViewGroup) {
			addActionRow(website, R.drawable.ic_laptop_grey, needDivider, needThinDivider, {
				// The website text is parsed as-is into a VIEW intent. When no app resolves it,
				// the same message is shown.
				activity.startActivityOrFallback(activity, Intent(Intent.ACTION_VIEW, Uri.parse(website))) {
					activity.showErrorRes(R.string.text_no_app_can_handle_intent)
				}
			}, container)
		}

		private fun addWeibo(weibo: String, needDivider: Boolean, needThinDivider: Boolean, container: ViewGroup) {
			addActionRow(weibo, R.drawable.ic_weibo_grey, needDivider, needThinDivider, {
				activity.startActivityOrFallback(activity, IntentHelper.createWeiboIntent(weibo)) {
					activity.showErrorRes(R.string.text_no_app_can_handle_intent)
				}
			}, container)
		}

		private fun addAddress(address: String, needDivider: Boolean, needThinDivider: Boolean, container: ViewGroup) {
			addActionRow(address, R.drawable.ic_location_solid_grey, needDivider, needThinDivider, {
				val mapIntent = IntentHelper.createMapIntent(activity, address)
				// Without a map app, open the address in Baidu Maps' web geocoder
				activity.startActivityOrFallback(activity, mapIntent ?: Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://api.map.baidu.com/geocoder?address=%s&output=html", Uri.encode(address))))) {
					activity.showErrorRes(R.string.text_no_app_can_handle_intent)
				}
			}, container)
		}

		private fun addSegmentTitle(title: String, iconRes: Int, container: ViewGroup) {
			inflater.inflate(R.layout.part_job_segment_title, container, false).let {
				it.find<TextView>(R.id.tv_text).text = title
				it.find<ImageView>(R.id.iv_icon).setImageResource(iconRes)
				container.addView(it)
			}
		}

		private fun addTagList(tags: List<String>, container: ViewGroup) {
			(inflater.inflate(R.layout.part_job_tags, container, false) as TagFlowLayout).apply {
				adapter = JobTagAdapter(inflater, tags)
			}.let {
				container.addView(it)
			}
		}

		/**
		 * The divider flags alternate in addBaseInfo, so at most one of the two dividers is added
		 * per row. The row view is returned from addTextWithIconArrow so the click action can be
		 * attached to it.
		 */
		private fun addActionRow(title: String, iconRes: Int, needDivider: Boolean, needThinDivider: Boolean, action: (() -> Unit)?, container: ViewGroup) {
			if (needThinDivider) {
				addThinDivider(container)
			}
			if (needDivider) {
				addDivider(container)
			}
			// A null action leaves the row clickable but doing nothing.
			addTextWithIconArrow(title, iconRes, container).onClick {
				action?.invoke()
			}

		}

		/**
		 * Same divider rules as addActionRow, but the row has no arrow and no click handler.
		 */
		private fun addIconRow(title: String, iconRes: Int, needDivider: Boolean, needThinDivider: Boolean, container: ViewGroup) {
			if (needThinDivider) {
				addThinDivider(container)
			}
			if (needDivider) {
				addDivider(container)
			}
			addTextWithIcon(title, iconRes, container)
		}

		/**
		 * Adds a full-width 8dp block that separates the contact rows from the sections above
		 * them.
		 */
		private fun addDivider(container: ViewGroup) {
			View(activity).apply {
				this.setBackgroundResource(R.color.bg_color)
				this.layoutParams = LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
				).apply {
					this.width = LinearLayout.LayoutParams.MATCH_PARENT
					this.height = activity.dip(8)
				}
			}.let {
				container.addView(it)
			}
		}

		/**
		 * Adds a 1dp line indented by the horizontal margin, so rows inside one group look joined.
		 */
		private fun addThinDivider(container: ViewGroup) {
			View(activity).apply {
				this.setBackgroundResource(R.color.bg_color)
				this.layoutParams = LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
				).apply {
					this.width = LinearLayout.LayoutParams.MATCH_PARENT
					this.height = activity.dip(1)
					this.leftMargin = activity.resources.getDimensionPixelOffset(R.dimen.md_horizontal_margin)
				}
			}.let {
				container.addView(it)
			}
		}

		/**
		 * Returns the inflated row so the caller can attach a click handler. Both row helpers add
		 * the view to the container before returning it.
		 */
		private fun addTextWithIconArrow(title: String, iconRes: Int, container: ViewGroup): View {
			val view = inflater.inflate(R.layout.part_company_text_with_icon_and_arrow, container, false)
			view.find<TextView>(R.id.tv_text).text = title
			view.find<ImageView>(R.id.iv_icon).setImageResource(iconRes)
			container.addView(view)
			return view
		}

		private fun addTextWithIcon(title: String, iconRes: Int, container: ViewGroup): View {
			val view = inflater.inflate(R.layout.part_company_text_with_icon, container, false)
			view.find<TextView>(R.id.tv_text).text = title
			view.find<ImageView>(R.id.iv_icon).setImageResource(iconRes)
			container.addView(view)
			return view
		}

	}

	/**
	 * A flat job list with a single view type. Tapping an item passes the holder's value to
	 * presenter.openJob.
	 */
	class JobListAdapter(
			private val activity: Activity,
			private val jobs: List<Job>,
			private val presenter: CompanyPresenter
	) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

		companion object {
			private var ITEM_VIEW_TYPE = 324
		}

		/**
		 * Every position reports the same type, so onBindViewHolder always takes the JobViewHolder
		 * branch.
		 */
		override fun getItemViewType(position: Int): Int {
			return ITEM_VIEW_TYPE
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
			return LayoutInflater.from(parent.context).inflate(R.layout.item_job_common, parent, false).let {
				// A new click callback is created for each holder. Each one passes its value to
				// presenter.openJob.
				JobViewHolder(activity, it) {
					presenter.openJob(it)
				}
			}
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			val itemViewType = getItemViewType(position)
			when (itemViewType) {
				ITEM_VIEW_TYPE -> {
					(holder as JobViewHolder).bind(jobs[position])
				}
			}
		}

		override fun getItemCount(): Int {
			return jobs.size
		}

	}
}
