/*
 * Shows a fixed list of bank entries in a RecyclerView through a data-binding row, and reports row
 * taps by adapter position to one optional listener set with setOnItemClickListener.
 */
package garteto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvivia.digitalkyats.uab.models.BankListData

class BankListDataAdapter(private val values : List<BankListData>) : RecyclerView.Adapter<BankListDataAdapter.BankViewHolder>(){

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var listener : OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }



    inner class BankViewHolder(val binding: BankListItemBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(item: BankListData){
            binding.setBankListData(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BankViewHolder {
        // Inflated with no parent, so layout params on the row layout's root are not resolved
        // against the RecyclerView.
        val inflate = BankListItemBinding.inflate(LayoutInflater.from(parent.context))
        return BankViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val item = values[position]
        holder.bind(item)
        // Reset on every bind and captures the bound position; taps do nothing until a listener is
        // set.
        holder.binding.root.setOnClickListener{
            listener?.onItemClick(position)
        }
    }
}
