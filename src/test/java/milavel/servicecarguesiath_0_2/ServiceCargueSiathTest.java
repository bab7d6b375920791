/*
 * Checks that posting two newline-terminated JSON objects streams back one JSON array, and that
 * the trailing newline adds no empty element.
 */
package milavel.servicecarguesiath_0_2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServiceCargueSiathTest {

	@Test
	public void postAnswersRowsAsJsonArray() {
		final java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
		((RestResponseStreamingOutput) new ServiceCargueSiath.RestServiceProviderImpl4TalendJob()
				.post("{\"id\":1}\n{\"id\":2}\n").getEntity()).write(output);
		assertEquals("[{\"id\":1},{\"id\":2}]", output.toString());
	}
}
