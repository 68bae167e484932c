/*
 * Shows talk-time products in a RecyclerView, one data-bound row per entry, with formatted
 * amounts, a shared currency label, alternating backgrounds and a click callback that receives the
 * row's product.
 */
package garteto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.overseasTopup.model.TalkTimeProduct

/**
 * The list is read by index on each bind and never changed here, so a caller that changes it must
 * notify the adapter itself.
 */
class TalkTimeAdapter(private val talkTimeList: MutableList<TalkTimeProduct>,
                      private val currency: String,
                      private val clickListener: (TalkTimeProduct) -> Unit) : RecyclerView.Adapter<TalkTimeAdapter.TalkTimeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalkTimeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TalkTimeBaseBinding.inflate(inflater, parent, false)
        return TalkTimeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return talkTimeList.size
    }

    override fun onBindViewHolder(holder: TalkTimeViewHolder, position: Int) {
        holder.bind(position,talkTimeList[position])
    }

    inner class TalkTimeViewHolder(private val binding: TalkTimeBaseBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The binding variable is set first, then three text views are overwritten with formatted
         * or fixed values; priceInMMK is turned into a string before formatting.
         */
        fun bind(position:Int,item: TalkTimeProduct) {
            binding.setTalkTimeProduct(item)
            binding.tvMMKValue.text = AppUtils2.formatAmountPlain(item.priceInMMK.toString(), binding.root.context).toString()
            binding.tvData.text = AppUtils2.formatAmountPlain(item.product, binding.root.context).toString()
            binding.tvCurrency.text = currency

            // Alternate row backgrounds
            if(position%2==0)
            // Position 0 is white, position 1 grey, position 2 white again.
            binding.rootLayout.setBackgroundColor(binding.root.context.resources.getColor(R.color.white))
            else
                binding.rootLayout.setBackgroundColor(binding.root.context.resources.getColor(R.color.quantum_grey100))

            binding.root.setOnClickListener {
                clickListener(item)
            }
        }
    }

    // Every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        // Since no two positions share a type, a holder is only reused for its own position and
        // onCreateViewHolder runs for each new position shown.
        return position
    }
}
