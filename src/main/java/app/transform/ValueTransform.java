/*
 * Contract for turning one ResourceHandle into another under the given TransformOptions.
 */
package app.transform;

import app.options.TransformOptions;

import app.resource.ResourceHandle;

public interface ValueTransform {

    ResourceHandle apply(ResourceHandle value, TransformOptions options);

}
