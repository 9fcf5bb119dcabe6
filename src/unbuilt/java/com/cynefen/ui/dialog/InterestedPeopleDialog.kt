/*
 * Lists recommended people, each with an avatar, a name, the first relation reason and an add
 * button, under the current user's own avatar. A row's add button sends one friend request and
 * hides that row's button. The add-all button sends one request per listed person, with a shared
 * message naming the user, then closes. The adapter's addStates records which rows have been
 * added, and showAddButton lets the caller make a row's button visible again.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import butterknife.bindView
import carbon.widget.Button
import com.analytics.tracker.Analytics
import com.cynefen.CynefenApplication
import com.cynefen.R
import com.cynefen.g.version.ImageLoader
import com.cynefen.mv_.model.dto.SocialProfile
import com.cynefen.mv_.model.dto.connection.FriendsPostApiVO
import com.cynefen.mv_.model.dto.connection.Interested
import com.cynefen.mvp.presenter.FriendsView
import com.cynefen.text.JsonArrays
import com.cynefen.ui.widget.CircleImageView
import com.cynefen.ui.widget.DividerItemDecoration
import org.jetbrains.anko.onClick

class InterestedPeopleDialog(context: Context, val people: List<Interested>, val presenter: FriendsView) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    /**
     * Read once when the dialog is built; its avatar and name feed the header image and the
     * add-all message.
     */
    private val profile: SocialProfile = CynefenApplication.getInstance().socialProfile
    private val civAvatar: CircleImageView by bindView(R.id.civ_avatar)
    private val rvPeople: RecyclerView by bindView(R.id.rv_list)
    private val btnAddAll: Button by bindView(R.id.btn_add_all)
    /**
     * Lazy, so the adapter is built at first use in setupViews, after the content view is set.
     */
    private val adapter: PeopleAdapter by lazy {
        PeopleAdapter(context, people, presenter)
    }

    init {
        val inflater = layoutInflater
        val contentView = inflater.inflate(R.layout.dialog_daily_interested_people, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)

        setupViews()

    }

    private fun setupViews() {
        findViewById(R.id.civ_close).onClick {
            dismiss()
        }
        // Uses the profile's default avatar resource both while loading and when loading fails.
        ImageLoader.loadPath(profile.avatar).loadResource(profile.avatarRes).errorResource(profile.avatarRes).into(civAvatar)
        rvPeople.adapter = adapter
        rvPeople.addItemDecoration(DividerItemDecoration(context, R.color.divider_2, 1, false, false))
        btnAddAll.onClick {
            Analytics.onEvent(context, "daily_popup_friends_request")
            val message = context.getString(R.string.text_friend_message, profile.name)
            // Requests every person in the list, including any already added through a row button,
            // each with that person's own relation value.
            presenter.addFriends(people.map { FriendsPostApiVO(it.uid, message, it.relation.value) })
            dismiss()
        }
    }

    fun showAddButton(interested: Interested) {
        adapter.showAddButton(interested)
    }

    private class PeopleAdapter(val context: Context, private val people: List<Interested>, val presenter: FriendsView) : RecyclerView.Adapter<PeopleViewHolder>() {
        //若已经添加对方, 则状态为true, 否则为false
        private val addStates: MutableList<Boolean> = MutableList(people.size, { false })

        override fun onBindViewHolder(holder: PeopleViewHolder, position: Int) {
            val person = people[position]
            val socialProfile = person.career.profiles.firstSegment
            ImageLoader.loadPath(socialProfile.avatar).loadResource(socialProfile.avatarRes).errorResource(socialProfile.avatarRes).into(holder.avatarView)
            holder.nameView.text = socialProfile.name
            holder.reasonView.text = JsonArrays.firstItem(person.relationDescription)
            // Both branches are needed because holders are recycled: a row whose button was hidden
            // for one person must show it again when bound to another.
            if (addStates[position]) {
                holder.addButton.visibility = View.GONE
            } else {
                holder.addButton.visibility = View.VISIBLE
            }
            holder.addButton.text = context.getString(R.string.text_add_as_x, person.relation.name)
            holder.addButton.onClick {
                Analytics.onEvent(context, "daily_popup_friend_request")
                // Records the add before calling the presenter, so a later rebind of this row
                // keeps the button hidden.
                addStates[position] = true
                holder.addButton.visibility = View.GONE
                presenter.addFriend(person)
            }
        }

        /**
         * Inflates against the parent without attaching, leaving attachment to RecyclerView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolder = PeopleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_recommend_friend, parent, false))

        override fun getItemCount(): Int = people.size

        fun showAddButton(interested: Interested) {
            // Finds the row by equality on Interested, clears its state, and rebinds only that row
            // so its button shows again.
            val position = people.indexOf(interested)
            addStates[position] = false
            notifyItemChanged(position)
        }
    }

    /**
     * Holds the four row views, looked up once per inflated row, so binding does not search the
     * view tree again.
     */
    private class PeopleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatarView = itemView.findViewById(R.id.iv_avatar) as CircleImageView
        val nameView = itemView.findViewById(R.id.tv_name) as TextView
        val reasonView = itemView.findViewById(R.id.tv_reason) as TextView
        val addButton = itemView.findViewById(R.id.btn_add_friend) as Button

    }

}
