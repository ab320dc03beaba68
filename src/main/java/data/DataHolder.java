/*
 * A BaseNode that also implements NodeContract and holds one mutable ValueLambda field.
 */
package data;

import contracts.NodeContract;

import nodes.BaseNode;

import app.config.ValueLambda;

public final class DataHolder extends BaseNode implements NodeContract {
    public ValueLambda registry;
}
