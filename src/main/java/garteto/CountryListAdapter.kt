/*
 * Shows a list of OverseasCountry items in a RecyclerView with alternating row colours and lets
 * the user narrow it by typing. The adapter keeps the full list in countryList and the visible
 * subset in filteredCountries. The Filter builds a new subset from the full list, then
 * publishResults swaps it into filteredCountries and redraws, so item count and binding always
 * read the current subset. Tapping a row passes that row's country to the callback given at
 * construction.
 */
package garteto

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountry
import java.util.Locale

class CountryListAdapter(
    private val countryList: ArrayList<OverseasCountry>,
    private val clickListener: (OverseasCountry) -> Unit
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>(), Filterable {

    /**
     * Starts as the same list object as countryList, so every country is shown until a filter
     * result is published.
     */
    var filteredCountries: List<OverseasCountry> = countryList

    override fun getItemCount(): Int = filteredCountries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = OverseasCountryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // Position indexes the filtered list, so the stripe colours restart from the top after
        // each search.
        holder.bind(position, filteredCountries[position], clickListener)
    }

    class CountryViewHolder(private val binding: OverseasCountryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            position: Int,
            item: OverseasCountry,
            clickListener: (OverseasCountry) -> Unit
        ) {
            binding.setOverseasCountry(item)

            // Even rows are white and odd rows grey: row 0 white, row 1 grey, row 2 white.
            if (position%2 == 0) {
                binding.rootLayout.setBackgroundColor(
                    binding.root.context.resources.getColor(R.color.white)
                )
            } else {
                binding.rootLayout.setBackgroundColor(
                    binding.root.context.resources.getColor(R.color.quantum_grey200)
                )
            }
            binding.root.setOnClickListener {
                clickListener(item)
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint.toString()
                // An empty query returns the full list object itself rather than a copy.
                val filteredList = if (query.isEmpty()) {
                    countryList
                } else {
                    val searchList = ArrayList<OverseasCountry>()
                    for (item in countryList) {
                        // This is a case-insensitive substring test on either countryName or
                        // countryCode2, lowercased with Locale.ROOT. For query "MY", a country
                        // named "Myanmar" matches by name.
                        if (item.countryName.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                            item.countryCode2.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
                        ) {
                            searchList.add(item)
                        }
                    }
                    searchList
                }

                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                filteredCountries = results?.values as ArrayList<OverseasCountry>
                // The whole list is redrawn because the new subset may differ from the old one at
                // any position.
                notifyDataSetChanged()
            }
        }
    }
}
