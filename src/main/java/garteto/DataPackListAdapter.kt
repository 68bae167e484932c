/*
 * Shows DataPackModel entries in a RecyclerView as striped rows and passes a tapped row's item to
 * the click callback. Each bind sets the whole model on the binding, then overwrites the MMK and
 * local value texts with amounts passed through AppUtils2.formatAmountPlain.
 */
package garteto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.overseasTopup.model.DataPackModel

class DataPackListAdapter(
    private val countryList: List<DataPackModel>,
    private val clickListener: (DataPackModel) -> Unit
) : RecyclerView.Adapter<DataPackListAdapter.DataPackViewHolder>() {

    override fun getItemCount(): Int = countryList.size

    /**
     * Each position reports its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataPackViewHolder {
        val binding = DataPlanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataPackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataPackViewHolder, position: Int) {
        holder.bind(position, countryList[position])
    }

    inner class DataPackViewHolder(private val binding: DataPlanItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, item: DataPackModel) {
            binding.setDataPackModel(item)
            // priceInMMK is turned into a string before formatting. The next line appends a space
            // and localCurrency after the formatted local value.
            binding.tvMMKValue.text = AppUtils2.formatAmountPlain( item.priceInMMK.toString(), binding.root.context).toString()
            binding.tvLocalValue.text = AppUtils2.formatAmountPlain(item.localValue, binding.root.context).toString() +" "+  item.localCurrency

            // Even rows are white and odd rows use quantum_grey100, a different grey from the
            // quantum_grey200 the other list adapters use.
            if (position % 2 == 0) {
                binding.rootLayout.setBackgroundColor(
                    binding.root.context.resources.getColor(R.color.white)
                )
            } else {
                binding.rootLayout.setBackgroundColor(
                    binding.root.context.resources.getColor(R.color.quantum_grey100)
                )
            }

            binding.root.setOnClickListener {
                clickListener(item)
            }
        }
    }
}
