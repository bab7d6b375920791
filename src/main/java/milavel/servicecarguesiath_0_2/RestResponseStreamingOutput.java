/*
 * Streams one REST response: write fills a new map with the output stream and request, adds the
 * job context, runs the job's request loop, appends any wrapping closure, then releases data
 * source connections.
 */
package milavel.servicecarguesiath_0_2;

import java.io.OutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

/**
 * Streams the REST response by running the job's request loop against the output stream.
 */
class RestResponseStreamingOutput implements StreamingOutput {

	final ServiceCargueSiath.RestServiceProviderImpl4TalendJob provider;
	private final java.util.Map request;

	RestResponseStreamingOutput(final ServiceCargueSiath.RestServiceProviderImpl4TalendJob provider,
			final java.util.Map request) {
		this.provider = provider;
		this.request = request;
	}

	public void write(final OutputStream output) {
		final java.util.Map globalMap = new java.util.HashMap();

		try {
			globalMap.put("restResponseStream", output);
			globalMap.put("restRequest", this.request);

			this.provider.populateRequestWithJobContext(globalMap, this.provider.job);
			this.provider.job.tRESTRequest_1_LoopProcess(globalMap);

			// The closure is written only after the loop finishes.
			if (globalMap.containsKey("restResponseWrappingClosure"))
				output.write(((String) globalMap.get("restResponseWrappingClosure")).getBytes());

		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure, including errors, becomes an HTTP 500 response.
			throw new WebApplicationException(t, 500);
		} finally {
			// Runs on success and on failure.
			this.provider.closePassedDataSourceConnections(globalMap);
		}

	}
}
