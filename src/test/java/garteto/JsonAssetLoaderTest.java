package garteto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The number series the number fields validate against, read from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class JsonAssetLoaderTest {

    @Test
    public void readsTheNumberSeriesAsset() {
        JsonAssetLoader loader = new JsonAssetLoader(RuntimeEnvironment.getApplication());
        ValidationResponse response = loader.parseObject("number_series.json", ValidationResponse.class);
        CountryGroup myanmar = response.getValidations().get(0);
        assertEquals("95", myanmar.getCountryCode());
        Operator first = myanmar.getOperators().get(0);
        assertTrue(first.getNumberSeries().contains("092"));
        assertTrue(first.getMinLength() <= first.getMaxLength());
    }

    @Test
    public void missingAssetOrFieldGivesNothing() {
        JsonAssetLoader loader = new JsonAssetLoader(RuntimeEnvironment.getApplication());
        assertEquals("", loader.readAsset("no_such_file.json"));
        assertNull(loader.parseField("number_series.json", "no_such_field", Operator.class));
    }
}
