// polyfills for old browsers (sample build 0-0)
if (!String.prototype.startsWith) {
  String.prototype.startsWith = function (s, pos) { return this.substr(pos || 0, s.length) === s; };
}
