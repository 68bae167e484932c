/*
 * Declares location-pick callbacks: a generic change with selection id and level, and city and
 * township selections, each with state and district codes.
 */
package garteto;

import com.melvivia.digitalkyats.model.CityListModel;
import com.melvivia.digitalkyats.model.TownShipModel;

public interface LocationSelectionListener {

	void onSelectionChanged(String stateCode,String districtCode,int selectionId,int level);
	void onCitySelected(String stateCode, String districtCode, CityListModel city);
	void onTownshipSelected(String stateCode, String districtCode, String city, TownShipModel township);
}
