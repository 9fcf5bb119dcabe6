/*
 * Lists the certificates of one skill type received through an intent. A tap attaches a copy of
 * the tapped certificate to that skill type, posts the skill type on the default EventBus and
 * finishes the view. Unlike appending adapters, handleIntent replaces the shown list with the
 * skill type's own list. The click handler depends on skillType having been set by handleIntent
 * first.
 */
package com.cynefen.mv_.career.presenter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cynefen.R
import com.cynefen.event.CareerSkillTypeAndCertificationPickedEvent
import com.cynefen.mv_.model.dto.career.Certificate
import com.cynefen.mv_.model.dto.career.SkillType
import com.cynefen.mv_.career.TagEditView
import com.cynefen.mv_.view2.ChooseSkillCertificateView
import com.cynefen.ui.activity.career.ChooseSkillCertificateActivity
import de.greenrobot.event.EventBus
import org.parceler.Parcels

class CertificateAdapter : RecyclerView.Adapter<CertificateAdapter.CertificateViewHolder> , TagEditView{

    /**
     * Starts as an empty list, so getItemCount returns zero before any intent is handled.
     */
    private var certificates : List<Certificate>? = mutableListOf()

    /**
     * Set only by handleIntent and read by every row's click handler, which fills in its
     * certificate field.
     */
    private var skillType : SkillType? = null

    private val view : ChooseSkillCertificateView

    constructor(view: ChooseSkillCertificateView){
        this.view = view
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): CertificateViewHolder {
        return CertificateViewHolder(LayoutInflater.from(group.context).inflate(R.layout.intention_item, group, false))
    }

    override fun onBindViewHolder(holder: CertificateViewHolder, position: Int) {
        holder.bind(certificates!![position])
    }

    override fun getItemCount(): Int {
        return certificates!!.size
    }

    override fun handleIntent(intent: Intent?) {
        if (intent != null && intent.hasExtra(ChooseSkillCertificateActivity.EXTRA_CERTIFICATIONS)){
            // If the extra exists but unwraps to null, this throws IllegalArgumentException. An
            // absent extra or a null intent keeps the current rows.
            skillType = Parcels.unwrap<SkillType>(intent.getParcelableExtra(ChooseSkillCertificateActivity.EXTRA_CERTIFICATIONS))
            if (skillType != null){
                certificates = skillType!!.certificates
                notifyDataSetChanged()
            } else {
                throw  IllegalArgumentException("skilltype must not be empty")
            }
        }

    }

    inner class CertificateViewHolder : RecyclerView.ViewHolder{

        /**
         * Assigned in bind; if it is still null on a tap, the copy below gets null for every
         * field.
         */
        private var certificate : Certificate?  = null

        private val titleView : TextView

        constructor(root : View) : super(root){
            titleView = itemView.findViewById(R.id.title) as TextView

            // Each tap builds a new Certificate from the four fields, so the certificate object
            // held by the list is not the one attached to the skill type.
            itemView.setOnClickListener {
                // the skill type carries a copy of the picked certificate
                skillType!!.certificate =  Certificate(certificate?.text, certificate?.key, certificate?.value, certificate?.tips)
                EventBus.getDefault().post(CareerSkillTypeAndCertificationPickedEvent(skillType!!))
                view.finish()
            }
        }

        fun bind(data : Certificate){
            certificate = data
            titleView.text = data.text
        }
    }
}
