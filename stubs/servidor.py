#!/usr/bin/env python3
"""Stand-in for the app's backend (server not available).

Serves the app's /darkplay/<name>.php endpoints from catalogo.json. What the
app posts (my list, comments, ratings, watched episodes) is kept in memory
while it runs and shows in later answers.
Usage: python3 stubs/servidor.py [port=8089] [datafile=catalogo.json]
"""
import datetime, itertools, json, os, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(
    os.path.dirname(os.path.abspath(__file__)), 'catalogo.json')
DATA = json.load(open(FILE, encoding='utf-8'))
KEYS = ('ID_CONTENIDO', 'TIPO_CONTENIDO', 'NOMBRE_CONTENIDO', 'CALIFICACION', 'IMG_PORTADA',
        'CATEGORIA', 'TRAILER', 'SINOPSIS', 'IMG_FONDO', 'ESTRENO')
TITLES = {t['ID_CONTENIDO']: t for t in DATA['titulos']}
SEASONS = {s['id']: s for t in DATA['titulos'] for s in t.get('temporadas', [])}
SCORES = {i: [float(t['CALIFICACION'])] for i, t in TITLES.items()}
LISTS, WATCHED, LOCK, NEXT = {}, set(), threading.Lock(), itertools.count(1)
# comment rows: [ID_COMENTARIO, FECHA, URL_IMAGEN, COMENTARIO]
COMMENTS = {i: [[str(next(NEXT))] + c for c in t.get('comentarios', [])] for i, t in TITLES.items()}

def title(t):
    return {k: str(t.get(k, '')) for k in KEYS}

def titles(pred):
    return [title(t) for t in DATA['titulos'] if pred(t)]

def links(rows, prefix, n=''):
    return [{'ID_ENLACE': '%s%d' % (prefix, i), 'SERVIDOR': s,
             'ENALCE_EMBED': u.replace('{n}', str(n)), 'AUDIO': a}
            for i, (s, u, a) in enumerate(rows, 1)]

def episode(p, key):  # episode number from "2" or "Capitulo 2"
    v = p.get(key, '').split()
    return int(v[-1]) if v and v[-1].isdigit() else 0

def configuracion(p):
    return [{k: str(DATA['config'].get(k, '')) for k in ('VERSION', 'BANNER', 'INTERTITIAL', 'NATIVO')}]

def consulta_contenido(p):
    tipo = p.get('tipo', '').strip().lower()
    return titles(lambda t: not tipo or t['TIPO_CONTENIDO'].lower() == tipo)

def buscar(p):
    q = p.get('buscar', '').strip().lower()
    return titles(lambda t: q in t['NOMBRE_CONTENIDO'].lower()) if q else []

def consulta_milista(p):
    return [title(TITLES[i]) for i in LISTS.get(p.get('id_user', ''), []) if i in TITLES]

def validar_milista(p):
    return 'Existe' if p.get('CONTENIDO') in LISTS.get(p.get('ID_USER', ''), []) else 'NoExiste'

def agregar_milista(p):
    user, cid = p.get('ID_USER', ''), p.get('CONTENIDO', '')
    if not user or cid not in TITLES:
        return 'Error'
    lst = LISTS.setdefault(user, [])
    if cid in lst:
        lst.remove(cid)
        return 'Eliminado'
    lst.append(cid)
    return 'Agregado'

def peliculas_similar(p):
    name = p.get('similar', '').strip().lower()
    me = next((t for t in DATA['titulos'] if t['NOMBRE_CONTENIDO'].lower() == name), None)
    if not me:
        return []
    return titles(lambda t: t is not me and t['CATEGORIA'] == me['CATEGORIA'])

def enlaces_peliculas(p):
    i = p.get('id', '')
    return links(TITLES[i].get('enlaces', []), i + '0') if i in TITLES else []

def consulta_temporadas(p):
    t = TITLES.get(p.get('id', ''), {})
    return [{'ID_TEMPORADA': s['id'], 'TEMPORADA': s['nombre']} for s in t.get('temporadas', [])]

def consulta_capitulos(p):
    sid, user = p.get('id_temporada', ''), p.get('user', '')
    s = SEASONS.get(sid, {'capitulos': 0})
    return [{'ID_TEMPORADA': sid, 'TEMPORADA': s['nombre'], 'CAPITULO': 'Capitulo %d' % n,
             'VISTO': 'SI' if (user, sid, n) in WATCHED else 'NO'}
            for n in range(1, int(s['capitulos']) + 1)]

def enlaces_capitulos(p):
    sid, n = p.get('id_temporada', ''), episode(p, 'capitulo')
    s = SEASONS.get(sid)
    if not s or not 1 <= n <= int(s['capitulos']):
        return []
    return links(s.get('enlaces', []), '%s%02d' % (sid, n), n)

def guardar_capitulo_visto(p):
    sid, n, user = p.get('IdCapitulo', ''), episode(p, 'Capitulo'), p.get('User', '')
    s = SEASONS.get(sid)
    if not user or not s or not 1 <= n <= int(s['capitulos']):
        return 'Error'
    WATCHED.add((user, sid, n))
    return 'Guardado'

def consulta_comentarios(p):
    return [dict(zip(('ID_COMENTARIO', 'FECHA', 'URL_IMAGEN', 'COMENTARIO'), c))
            for c in COMMENTS.get(p.get('id', ''), [])]

def guardar_comentarios(p):
    msg, i = p.get('MENSAJE', '').strip(), p.get('ID_Publicacion', '')
    if not msg or i not in TITLES:
        return 'Error'
    COMMENTS[i].append([str(next(NEXT)), datetime.date.today().isoformat(), p.get('Imagen', ''), msg])
    return 'Guardado'

def calificacion_contenido(p):
    i = p.get('ID_Publicacion', '')
    try:
        score = float(p.get('calificacion', ''))
    except ValueError:
        return 'Error'
    if i not in TITLES or not 1 <= score <= 5:
        return 'Error'
    SCORES[i].append(score)
    TITLES[i]['CALIFICACION'] = '%.1f' % (sum(SCORES[i]) / len(SCORES[i]))
    return 'Calificada'

ROUTES = {f.__name__: f for f in (
    configuracion, consulta_contenido, buscar, consulta_milista, validar_milista, agregar_milista,
    peliculas_similar, enlaces_peliculas, consulta_temporadas, consulta_capitulos,
    enlaces_capitulos, guardar_capitulo_visto, consulta_comentarios, guardar_comentarios,
    calificacion_contenido)}

class Handler(BaseHTTPRequestHandler):
    def handle_request(self, body=''):
        url = urlsplit(self.path)
        p = url.path
        name = p[10:-4] if p.startswith('/darkplay/') and p.endswith('.php') else ''
        if name not in ROUTES:
            return self.reply(404, b'Not found', 'text/plain')
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        params.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        with LOCK:
            result = ROUTES[name](params)
        if isinstance(result, str):
            self.reply(200, result.encode('utf-8'), 'text/plain')
        else:
            self.reply(200, json.dumps(result, ensure_ascii=False).encode('utf-8'), 'application/json')

    def reply(self, code, data, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype + '; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_request()

    def do_POST(self):
        n = self.headers.get('Content-Length', '')
        self.handle_request(self.rfile.read(int(n) if n.isdigit() else 0).decode('utf-8', 'replace'))

    def log_message(self, *a):
        pass

ThreadingHTTPServer.allow_reuse_address = True
server = ThreadingHTTPServer(('127.0.0.1', PORT), Handler)
print('servidor listo: http://127.0.0.1:%d/darkplay/ datos=%s' % (PORT, FILE), flush=True)
try:
    server.serve_forever()
except KeyboardInterrupt:
    pass
