// service worker of the mail web app: caches the entry page and the scripts of this build
var CACHE = "mail-{{SERVER_BUILD}}-{{CLIENT_BUILD}}-{{VERSE_VERSION}}{{FAKE_VERSION}}";
var SIGNIFICANT_QUERY_ARGS = JSON.parse("{{SIGNIFICANT_QUERY_ARGS}}");
var INDEX_PAGE_SIG = "{{INDEX_PAGE_SIG}}";
var PRECACHE = ["{{INDEX_PAGE_URL}}", "{{BOOTSTRAP_SCRIPT_URL}}", "{{HOST}}/main-{{CLIENT_BUILD}}.js"];
self.addEventListener("install", function (event) {
  event.waitUntil(caches.open(CACHE).then(function (cache) { return cache.addAll(PRECACHE); }));
});
self.addEventListener("fetch", function (event) {
  event.respondWith(caches.match(event.request).then(function (hit) { return hit || fetch(event.request); }));
});
