/*
 * Builds a fresh DefaultCache from an Android Context by filling a CacheBuilder and then
 * rebuilding its parts. The builder's extras map gets one more entry, the shared unit key from
 * UnitHolder mapped to Unit, and is then turned into an Entries value. The builder's default
 * DependencyContainer is rebuilt field by field with those Entries as its last argument, and two
 * LazyValue holders and a StateHolder of five empty lists are added. All of this goes into a
 * CacheSetup, which the returned DefaultCache wraps; each call builds a new cache, and
 * CacheSingleton keeps one.
 */
package app.cache;

import android.content.Context;

import collections.CompanyMapper;
import collections.EmptyList;

import coroutines.CoroutineContext;

import files.FileStore;

import functions.Callback;

import java.util.LinkedHashMap;

import lang.LazyValue;
import lang.Unit;

import requests.DependencyContainer;
import requests.Policy;

import sizes.Precision;
import sizes.Scale;
import sizes.SizeSource;

import support.CacheBuilder;

public abstract class CacheFactory {
    public static final DefaultCache createCache(final Context context) {
        final CacheBuilder cacheBuilder = new CacheBuilder(context);
        Wrapper create = UnitHolder.unitValue;
        final Unit instance = Unit.INSTANCE;
        final EntryMap builder = (EntryMap)cacheBuilder.extras;
        LinkedHashMap entries = builder.entries;
        // LinkedHashMap.put replaces the value when the key is already present and keeps its first
        // insertion position, so repeated calls on the same builder leave a single unit entry.
        entries.put(create, instance);
        final Entries inner = new Entries(CompanyMapper.toMap(entries));
        final Context context2 = (Context)cacheBuilder.context;
        DependencyContainer obj = (DependencyContainer)cacheBuilder.defaults;
        final FileStore fileStore = obj.fileStore;
        final CoroutineContext interceptorContext = obj.interceptorContext;
        final CoroutineContext fetcherContext = obj.fetcherContext;
        final CoroutineContext decoderContext = obj.decoderContext;
        final Policy memoryPolicy = obj.memoryPolicy;
        final Policy diskPolicy = obj.diskPolicy;
        final Policy networkPolicy = obj.networkPolicy;
        final Callback placeholderFactory = obj.placeholderFactory;
        final Callback errorFactory = obj.errorFactory;
        final Callback fallbackFactory = obj.fallbackFactory;
        final SizeSource sizeSource = obj.sizeSource;
        final Scale scale = obj.scale;
        final Precision precision = obj.precision;
        // Every argument but the last is read straight from the builder's defaults; only the
        // extras-derived Entries differ from those defaults.
        final DependencyContainer plugin = new DependencyContainer(fileStore, interceptorContext, fetcherContext, decoderContext,
                memoryPolicy, diskPolicy, networkPolicy, placeholderFactory, errorFactory, fallbackFactory, sizeSource, scale,
                precision, inner);
        final LazyValue provider = CompanyMapper.lazy(new BuilderLambda(cacheBuilder, 1));
        final LazyValue provider2 = CompanyMapper.lazy(new ProviderLambda(0));
        final EmptyList emptyList = EmptyList.INSTANCE;
        // All five lists start as the shared EmptyList, so this holder's collectors return empty
        // lists until its pending or deferred lists are replaced.
        final StateHolder stateHolder = new StateHolder(emptyList, emptyList, emptyList, emptyList, emptyList);
        final CacheSetup cacheApi = new CacheSetup(context2, plugin, provider, provider2, stateHolder);
        final DefaultCache cache = new DefaultCache(cacheApi);
        return cache;
    }
}
